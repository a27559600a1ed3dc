/*
 * Handles the read button for one row. SectionsAdapter creates a new instance on every bind, so it
 * holds exactly that position's title and volume values. On click it starts the viewer with a
 * ViewerItem under the "document" extra.
 */
package com.ralvotor.whitelabel.desgin.sundaystandard;

import android.content.Intent;
import android.view.View;

import com.ralvotor.whitelabel.PdfViewerActivity;
import com.ralvotor.whitelabel.viewer.ViewerItem;

/**
 * Opens PdfViewerActivity with a ViewerItem built from the row.
 */
class PdfOpenClickListener implements View.OnClickListener {
	final SectionsAdapter adapter;
	private final String titleId;
	private final String title;
	private final String volumeId;
	private final String volumeName;
	private final String volumeDescription;
	private final String type;
	PdfOpenClickListener(SectionsAdapter adapterP, String titleIdP, String titleP, String volumeIdP, String volumeNameP,  String volumeDescriptionP, String typeP) {
		adapter = adapterP;
		titleId = titleIdP;
		title = titleP;
		volumeId = volumeIdP;
		volumeName = volumeNameP;
		volumeDescription = volumeDescriptionP;
		type = typeP;
	}

	public void onClick(View v) {
		
		// The sixth argument is always an empty string, and title holds the Volume name that the
		// adapter passes as publisher.
		ViewerItem viewerItem = ViewerItem.create(titleId, title, volumeId, volumeName,volumeDescription,"",type);
		// adapter.context is the Activity handed to SectionsAdapter, so startActivity works
		// without a new-task flag.
		Intent intent = new Intent(adapter.context,PdfViewerActivity.class);
		intent.putExtra("document", viewerItem);
		adapter.context.startActivity(intent);

	}


}
