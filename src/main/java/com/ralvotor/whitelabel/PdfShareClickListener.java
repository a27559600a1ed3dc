/*
 * Passes a document message and a current-page message to AppUtils.shareApp, then records a share
 * analytics event naming both volume ids. An exception thrown while tracking is printed and does
 * not undo the share.
 */
package com.ralvotor.whitelabel;

import android.view.View;

import com.ralvotor.whitelabel.helper.AnalyticsHelper;
import com.ralvotor.whitelabel.helper.AppUtils;
import com.ralvotor.whitelabel.helper.TextHelper;

class PdfShareClickListener implements View.OnClickListener {
	final PdfViewerActivity activity;

	PdfShareClickListener(PdfViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

		AppUtils.shareApp(TextHelper
				.shareDocumentMessage(activity.document), TextHelper
				.pageShareMessage(activity.document, activity.currentPage),
				activity);
		
		try {
			AnalyticsHelper.trackEvent(
					"Share-reader : " + activity.volumeId + " : "
							+ activity.document.getVolumeId(), "clicked",
					"PdfViewerScreen", 0L, activity);
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

}
