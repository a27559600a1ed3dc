/*
 * Handles a row's issues button. It starts VolumeListActivity with the row's title id under
 * "title_id" and the same category, language, type and title keys that
 * VolumeDescriptionClickListener uses, but without the Volume object.
 */
package com.ralvotor.whitelabel.desgin.sundaystandard;

import android.content.Intent;
import android.view.View;

import com.ralvotor.whitelabel.VolumeListActivity;

class VolumeListClickListener implements View.OnClickListener {
	final SectionsAdapter adapter;
	private final String titleId;
	private final String category;
	private final String language;
	private final String type;
	private final String title;

	VolumeListClickListener(SectionsAdapter adapterP, String titleIdP, String categoryP, String languageP,  String typeP, String titleP) {
		adapter = adapterP;
		titleId = titleIdP;
		category = categoryP;
		language = languageP;
		type = typeP;
		title = titleP;
	}

	public void onClick(View v) {
		Intent intent = new Intent(adapter.context,VolumeListActivity.class);
		// Renaming a key here breaks the handoff unless VolumeListActivity reads the new name.
		intent.putExtra("title_id", titleId);
		intent.putExtra("category", category);
		intent.putExtra("language", language);
		intent.putExtra("type", type);
		intent.putExtra("title", title);
		adapter.context.startActivity(intent);
	}
}
