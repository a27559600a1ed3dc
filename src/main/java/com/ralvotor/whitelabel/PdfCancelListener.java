/*
 * Treats cancelling the viewer's dialog as pressing Back, so the activity runs its own back
 * handling.
 */
package com.ralvotor.whitelabel;

import android.content.DialogInterface;

class PdfCancelListener implements DialogInterface.OnCancelListener {
	final PdfViewerActivity activity;

	PdfCancelListener(PdfViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.onBackPressed();
	}
}
