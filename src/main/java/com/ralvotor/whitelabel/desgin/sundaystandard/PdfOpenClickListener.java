package com.ralvotor.whitelabel.desgin.sundaystandard;

import android.content.Intent;
import android.view.View;

import com.ralvotor.whitelabel.PdfViewerActivity;
import com.ralvotor.whitelabel.viewer.ViewerItem;

/**
 * Opens PdfViewerActivity with a ViewerItem built from the row; the values it receives follow the
 * caller's argument order, not the field names.
 */
class PdfOpenClickListener implements View.OnClickListener {
	final SectionsAdapter adapter;
	private final String productId;
	private final String publisher;
	private final String category;
	private final String language;
	private final String date;
	private final String type;
	PdfOpenClickListener(SectionsAdapter adapterP, String productIdP, String publisherP, String categoryP, String languageP,  String dateP, String typeP) {
		adapter = adapterP;
		productId = productIdP;
		publisher = publisherP;
		category = categoryP;
		language = languageP;
		date = dateP;
		type = typeP;
	}

	public void onClick(View v) {
		
		// The empty string fills the sixth ViewerItem.create argument.
		ViewerItem viewerItem = ViewerItem.create(productId, publisher, category, language,date,"",type);
		Intent intent = new Intent(adapter.context,PdfViewerActivity.class);
		intent.putExtra("document", viewerItem);
		adapter.context.startActivity(intent);

	}


}
