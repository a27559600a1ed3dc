/*
 * Reacts to viewer broadcasts for PdfViewerActivity by matching the intent action against
 * ViewerActions constants. An arriving list size hides the progress dialog and resets the pages, a
 * bar toggle flips the navigation, and a page download or generation error increments
 * downloadState and shows a toast chosen by ERROR_TYPE. A generated best-fit page refreshes the
 * header bar for that page.
 */
package com.ralvotor.whitelabel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralvotor.whitelabel.catalog.ViewerActions;
import com.ralvotor.whitelabel.logging.DebugLog;

public class PdfBroadcastReceiver extends BroadcastReceiver {
	final PdfViewerActivity activity;

	public PdfBroadcastReceiver(PdfViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		DebugLog.debug("com.ralvotor.whitelabel.PdfViewerActivity Broadcast_Best_Fit() braodcast onReceive " + intent.getAction());
		// The actions are checked one after another; an action that matches none of the branches
		// is only logged.
		if (intent.getAction().equals(ViewerActions.pdfListSizeAvailable)) {

			// The progress dialog has to be hidden now

			if (activity.progressDialog.isShowing())
				activity.progressDialog.dismiss();
			activity.resetPages();

		} else if (intent.getAction().equals(ViewerActions.toggleBar)) {
			activity.toggleNavigation();

		} else if (intent.getAction().equals(ViewerActions.pdfDownloadedError) || intent.getAction().equals(ViewerActions.pdfGeneratedError)) {
			DebugLog.debug("com.ralvotor.whitelabel.PdfViewerActivity Broadcast_Best_Fit() braodcast VIEWER_PDF_DOWNLOADED_ERROR or VIEWER_BEST_FIT_GENERATED_ERROR");
			// logic for when any page encounters an error in
			// downloading or generation
			String errorType = intent.getStringExtra("ERROR_TYPE");
			// pagenum falls back to 0 when the extra is absent, so the toast and header update
			// then refer to page 0.
			int page = intent.getIntExtra("pagenum", 0);
			DebugLog.debug("com.ralvotor.whitelabel.PdfViewerActivity Broadcast_Best_Fit() braodcast error_type " + errorType);
			// Each reported page failure is counted, whatever its error type, before the type
			// decides which toast is shown.
			activity.downloadState = activity.downloadState + 1;
			if (errorType.equals("network"))
				activity.showToast("Sorry, no internet connectivity.");

			// A generation failure also refreshes the header for that page, so a page that could
			// not be rendered still has its state shown; a network failure only shows the toast.
			if (errorType.equals("generation")) {
				activity.showToast("Low memory for page " + page);
				activity.updateHeaderBar(page);

			}

		} else if (intent.getAction().equals(ViewerActions.bestFitGenerated)) {

			int page = intent.getIntExtra("pagenum", 0);
			activity.updateHeaderBar(page);

		}
	}
}
