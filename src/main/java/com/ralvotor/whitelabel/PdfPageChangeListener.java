/*
 * Keeps PdfViewerActivity in step with its ViewPager. Each selected zero-based position becomes a
 * one-based page that is stored in the static activeState, in the activity and in ViewerSession.
 * The listener then updates the seek bar, destroys the HQDelivery core, sends a resume broadcast
 * and, on odd pages, prepares an interstitial ad.
 */
package com.ralvotor.whitelabel;

import android.support.v4.view.ViewPager;

import com.ralvotor.whitelabel.ads.InterstitialAdHelper;
import com.ralvotor.whitelabel.logging.DebugLog;
import com.ralvotor.whitelabel.viewer.HQDelivery;
import com.ralvotor.whitelabel.viewer.ViewerSession;

class PdfPageChangeListener implements ViewPager.OnPageChangeListener {
	final PdfViewerActivity activity;

	PdfPageChangeListener(PdfViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {

		DebugLog
				.debug("com.ralvotor.whitelabel.PdfViewerActivity adDisplayFlag OnPageChangeListener::onPageSelected "
						+ position);
		// Pager positions start at 0 while pages start at 1, so position 2 is page 3.
		PdfViewerActivity.activeState = position + 1;
		activity.currentPage = position + 1;
		ViewerSession.setCurrentPage(activity.currentPage);
		activity.updateSeekBar();

		HQDelivery.destroyCore();
		activity.sendResumeBroadcast();
		// adDisplayed is refreshed on every selection, even on even pages where no ad is prepared.
		activity.adDisplayed = activity.shouldShowAd();

		// Ads are considered only on odd pages (1, 3, 5 and so on), and then only when
		// shouldShowAd returned true.
		if (activity.currentPage % 2 == 1) {
			if (activity.adDisplayed) {
				DebugLog
						.debug("com.ralvotor.whitelabel.PdfViewerActivity adDisplayFlag setOnPageChangeListener displaying ads");
				activity.adHelper = new InterstitialAdHelper(activity);
				activity.recordAdTime();

			}

		}

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {
		DebugLog
				.debug("com.ralvotor.whitelabel.PdfViewerActivityOnPageChangeListener::onPageScrollStateChanged  "
						+ state);
	}
}
