/*
 * Handles a click on a row's cover image. It starts VolumeDescriptionActivity through the
 * adapter's context, passing the row's Volume under "productObj" plus category, language, type and
 * title strings. Title holds the Volume name the adapter passes as publisher.
 */
package com.ralvotor.whitelabel.desgin.sundaystandard;

import android.content.Intent;
import android.view.View;

import com.ralvotor.whitelabel.VolumeDescriptionActivity;
import com.ralvotor.whitelabel.catalog.Volume;

class VolumeDescriptionClickListener implements View.OnClickListener {
	final SectionsAdapter adapter;
	private final Volume product;
	private final String category;
	private final String language;
	private final String type;
	private final String title;

	VolumeDescriptionClickListener(SectionsAdapter adapterP, Volume productP, String categoryP, String languageP,  String typeP, String titleP) {
		adapter = adapterP;
		product = productP;
		category = categoryP;
		language = languageP;
		type = typeP;
		title = titleP;
	}

	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, VolumeDescriptionActivity.class);
		// This compiles only if Volume is Serializable or Parcelable; the receiving activity must
		// read these same keys.
		intent.putExtra("productObj", product);
		intent.putExtra("category", category);
		intent.putExtra("language", language);
		intent.putExtra("type", type);
		intent.putExtra("title", title);
		adapter.context.startActivity(intent);
	}
}
