/*
 * Shows a downloaded document one page at a time in a ViewPager. It has a header bar for download
 * progress and a bottom navigation bar with a seek bar and a page thumbnail. onCreate reads a
 * ViewerItem from the "document" extra, sets up the views and listeners, registers broadcast
 * receivers, starts a ViewerSession and asks ContentDownloader for the volume details. Progress
 * then comes back through the receivers and listeners, which are handed this activity. The page is
 * kept in three forms: currentPage counts from 1, while pager items and seek bar progress count
 * from 0. updateSeekBar and resetPages convert between them by subtracting one.
 */
package com.ralvotor.whitelabel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.dainikgomantak.epaper.R;
import com.ralvotor.whitelabel.ads.InterstitialAdHelper;
import com.ralvotor.whitelabel.catalog.ContentException;
import com.ralvotor.whitelabel.catalog.ViewerActions;
import com.ralvotor.whitelabel.helper.AnalyticsHelper;
import com.ralvotor.whitelabel.helper.AppUtils;
import com.ralvotor.whitelabel.logging.DebugLog;
import com.ralvotor.whitelabel.viewer.ContentDownloader;
import com.ralvotor.whitelabel.viewer.HQDelivery;
import com.ralvotor.whitelabel.viewer.PageAdapter;
import com.ralvotor.whitelabel.viewer.PageThumbnails;
import com.ralvotor.whitelabel.viewer.ViewerItem;
import com.ralvotor.whitelabel.viewer.ViewerSession;

public class PdfViewerActivity extends Activity {

	/**
	 * Set to 1 in onCreate and to -1 in onDestroy, so other code can tell whether a viewer is
	 * alive.
	 */
	public static int activeState;

	private PageAdapter pageAdapter = null;

	private ViewPager pager;
	private FrameLayout navBarRoot;

	ViewerItem document;
	TextView navigationValue;
	private TextView thumbValueText;
	SeekBar pageSeekBar;
	RelativeLayout navigationLayout;
	LinearLayout navValuesHolder;
	ViewAnimator switcher;
	private TextView headerValue;
	private ImageView thumbImage;

	/**
	 * One-based page number. It defaults to 1 when the document has no positive status.
	 */
	int currentPage = 1;
	private int pendingPage = 0;

	ProgressDialog progressDialog;

	private Toast waitToast;
	private Toast messageToast;

	String lockType = "UnLock";

	boolean adDisplayed = true;
	/**
	 * Time of the last ad in whole seconds. Zero means none has been recorded.
	 */
	private long adShownTime = 0;
	public int downloadState = 0;

	InterstitialAdHelper adHelper;
	private String documentType;

	AsyncTask downloadTask;
	private PdfBroadcastReceiver bestFitReceiver;
	private PdfBroadcastReceiver listSizeReceiver;
	private PdfBroadcastReceiver toggleBarReceiver;
	private PdfBroadcastReceiver errorReceiver;

	AlphaAnimation fadeAnimation;
	String volumeId;

	/**
	 * The session has to be started and given its type before fetchVolumeDetails runs. A
	 * ContentException is only logged, so the viewer stays open with the progress dialog.
	 */
	private void startDownload(String volumeId, String volType) {
		DebugLog.debug("com.ralvotor.whitelabel.PdfViewerActivity start_download_process() vol_type" + volType);
		ViewerSession.startSession(volumeId);
		ViewerSession.setVolumeType(volType);
		ContentDownloader contentDownloader = new ContentDownloader(this);
		try {
			contentDownloader.fetchVolumeDetails(this);
		} catch (ContentException e) {
			DebugLog.debug("com.ralvotor.whitelabel.PdfViewerActivity RWException :: e.message " + e.getMessage());
		}

	}


	/**
	 * Falls back to a plain white image when no bitmap is available for the page. The label comes
	 * from the seek bar, so it shows the seek bar's page, not pageNumber.
	 */
	final void showThumbnail(int pageNumber) {

		Bitmap thumb = PageThumbnails.getThumbnail(this, pageNumber);
		if (thumb != null) {
			thumbImage.setImageBitmap(thumb);
		} else {
			thumbImage.setImageResource(R.color.white);
		}
		this.thumbValueText.setText(buildPageLabel());
	}

	final void sendResumeBroadcast() {
		Intent intent = new Intent(ViewerActions.bestFitResume);
		this.sendBroadcast(intent);
		DebugLog.debug("com.ralvotor.whitelabel.PdfViewerActivity broadCastResumeBestFit() braodcast sent ");
	}

	/**
	 * Uses a separate receiver instance for each filter so that onDestroy can unregister each one
	 * on its own. The error receiver listens for both download errors and generation errors.
	 */
	private void registerReceivers() {
		listSizeReceiver = new PdfBroadcastReceiver(this);
		bestFitReceiver = new PdfBroadcastReceiver(this);
		toggleBarReceiver = new PdfBroadcastReceiver(this);
		errorReceiver = new PdfBroadcastReceiver(this);

		IntentFilter bestfitfilter = new IntentFilter(ViewerActions.bestFitGenerated);
		registerReceiver(bestFitReceiver, bestfitfilter);

		IntentFilter listSizeFilter = new IntentFilter(ViewerActions.pdfListSizeAvailable);
		registerReceiver(listSizeReceiver, listSizeFilter);

		IntentFilter toggleBarFilter = new IntentFilter(ViewerActions.toggleBar);
		registerReceiver(toggleBarReceiver, toggleBarFilter);

		IntentFilter errorFilter = new IntentFilter(ViewerActions.pdfDownloadedError);
		errorFilter.addAction(ViewerActions.pdfGeneratedError);
		registerReceiver(errorReceiver, errorFilter);

	}

	// An ad may be shown on first use, then again once 90 seconds have passed since the last one
	final Boolean shouldShowAd() {
		// adDisplayed is cleared on every check. Afterwards it holds whether the interval has
		// passed, and onBackPressed reads it. For example, if the last ad was at 1000 s, a check
		// at 1089 returns false and a check at 1090 returns true.
		adDisplayed = false;
		Boolean show;

		if (adShownTime == 0) {
			show = true;
		} else {
			long now = System.currentTimeMillis() / 1000;
			if (adShownTime + 90 <= now) {
				adDisplayed = true;
			}
			DebugLog.debug("com.ralvotor.whitelabel.PdfViewerActivity adDisplayFlag getDisplayStatus adDisplayFlag = " + adDisplayed);
			show = adDisplayed;
		}

		return show;
	}

	final void recordAdTime() {
		this.adShownTime = System.currentTimeMillis() / 1000;
	}

	/**
	 * Clears the ad container before adding a fresh ad, so repeated calls never stack ads.
	 */
	private void reloadNavigationBar() {
		LinearLayout adHolder = (LinearLayout) findViewById(R.id.linearLayout);
        adHolder.removeAllViews();
		AppUtils.showAd(adHolder, this);
	}

	/**
	 * Creates and attaches the adapter only once, then moves to the zero-based item. For example,
	 * currentPage 3 selects item 2.
	 */
	final void resetPages() {
		DebugLog.debug("com.ralvotor.whitelabel.PdfViewerActivityresetPages Called :: _currentPageno==" + currentPage);
		if (pageAdapter == null) {
			pageAdapter = new PageAdapter(this);
			pager.setAdapter(pageAdapter);
		}
		pager.setCurrentItem(currentPage - 1, true);
		this.toggleNavigation();
	}

	final void showWaitMessage() {
		if (this.waitToast == null) {
			this.waitToast = Toast.makeText(this, "Please wait...",
					Toast.LENGTH_SHORT);
		}
		// The toast is shown only if it is not already showing, so repeated calls while it is on
		// screen do nothing.
		if (!this.waitToast.getView().isShown()) { // true if visible
			this.waitToast.show();
		}
	}

	/**
	 * Seek bar progress is zero-based. For example, progress 4 with 12 pages gives "[ 5/12 ]".
	 */
	public String buildPageLabel() {
		DebugLog.debug("com.ralvotor.whitelabel.PdfViewerActivity progress " + pageSeekBar.getProgress());
		return "[ " + (pageSeekBar.getProgress() + 1) + "/"
				+ ViewerSession.getPageCount() + " ]";
	}

	public void updateHeaderBar(int availablePage) {
		DebugLog.debug("com.ralvotor.whitelabel.PdfViewerActivity updateHeaderBar _availablePageno " + availablePage);
		DebugLog.debug("com.ralvotor.whitelabel.PdfViewerActivity updateHeaderBar CurrentVolume.getPageCount() " + ViewerSession.getPageCount());
		// A page count of zero clears the header and also avoids dividing by zero below.
		if (ViewerSession.getPageCount() > 0) {
			if (availablePage < ViewerSession.getPageCount()) {

				// Integer division truncates. For example, 5 of 12 pages gives 500 / 12 = 41
				// percent.
				int percent = (availablePage * 100)
						/ ViewerSession.getPageCount();

				this.headerValue.setText("Downloaded " + percent + "% - ("
						+ availablePage + " pages saved.)");

			} else {
				this.headerValue.setText("All pages available for offline reading.");
			}
		} else {
			this.headerValue.setText("");
		}
	}

	/**
	 * Reuses one toast and only swaps its text, so a new message replaces the old one on screen
	 * instead of queueing behind it.
	 */
	public void showToast(String message) {

		if (this.messageToast == null) {
			this.messageToast = Toast.makeText(this, message,
					Toast.LENGTH_SHORT);
		}

		if (this.messageToast != null) {
			this.messageToast.setText(message);
		}

		if (!this.messageToast.getView().isShown()) { // true if visible
			this.messageToast.show();
		}
	}

	public void toggleNavigation() {

		// The visibility of the navigation layout decides the direction. The seek bar is synced
		// only when the bars are being shown.
		if (navigationLayout.getVisibility() == View.VISIBLE) {
			animateBarsOut();

		} else {
			animateBarsIn();
			syncSeekBar();
			this.onNavigationShown();
		}
	}

	/**
	 * The header slides down from its own height above the screen, and the navigation bar slides
	 * up from its own height below. Both take 200 ms.
	 */
	void animateBarsIn() {
		TranslateAnimation anim = new TranslateAnimation(0, 0,
				-switcher.getHeight(), 0);
		anim.setDuration(200);

		anim.setAnimationListener(new ShowHeaderListener(this));
		switcher.startAnimation(anim);

		anim = new TranslateAnimation(0, 0, navigationLayout.getHeight(), 0);
		anim.setDuration(200);

		anim.setAnimationListener(new PdfFadeInListener(this));
		navigationLayout.startAnimation(anim);

	}

	void animateBarsOut() {
		TranslateAnimation anim = new TranslateAnimation(0, 0, 0,
				-switcher.getHeight());
		anim.setDuration(200);

		anim.setAnimationListener(new PdfFadeOutListener(this));

		switcher.startAnimation(anim);
		anim = new TranslateAnimation(0, 0, 0, navigationLayout.getHeight());
		anim.setDuration(200);

		anim.setAnimationListener(new PdfControlsAnimListener(this));
		navigationLayout.startAnimation(anim);
	}

	
	/**
	 * Empty hook that toggleNavigation calls each time the bars are shown.
	 */
	public void onNavigationShown() {
	}

	
	public void updateSeekBar() {
		// The maximum is count minus one, so progress 0 to max maps to pages 1 to count. For
		// example, 12 pages and page 5 give max 11 and progress 4.
		pageSeekBar.setMax(ViewerSession.getPageCount() - 1);
		pageSeekBar.setProgress(currentPage - 1);
		navigationValue.setText(buildPageLabel());
	}

	
	public void syncSeekBar() {
		// Skips the update until the page count is known and covers currentPage, so the seek bar
		// never gets a negative maximum.
		if (ViewerSession.getPageCount() > 0
				&& ViewerSession.getPageCount() >= currentPage) {

			this.updateSeekBar();
		}
	}

	@Override
	public void onBackPressed() {
		DebugLog.debug("com.ralvotor.whitelabel.PdfViewerActivity????onBackPressed Called");

		// The ad is stopped only when the last check allowed one. The cancel broadcast then lets
		// any receiver for that action stop its work before the activity finishes.
		if (adHelper != null && adDisplayed) {
			DebugLog.debug("com.ralvotor.whitelabel.PdfViewerActivity????onBackPressed Called stoping ads");
			adHelper.stopLoading();
		}

		Intent iCancel = new Intent();
		iCancel.setAction(ViewerActions.cancelContentAction);
		sendBroadcast(iCancel);

		super.onBackPressed();

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		DebugLog.debug("com.ralvotor.whitelabel.PdfViewerActivity : onConfigurationChanged");
		// Refreshing the adapter makes the pager rebuild its pages for the new configuration, and
		// the ad is reloaded for the new width.
		if (this.pageAdapter != null)
			this.pageAdapter.notifyDataSetChanged();
		this.reloadNavigationBar();

	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pdf);
		// Marks the viewer as active. onDestroy sets this back to -1.
		PdfViewerActivity.activeState = 1;

		this.adHelper = new InterstitialAdHelper(this);
		// Records the opening time, so the 90-second ad interval counts from when the viewer
		// opens.
		this.recordAdTime();
		this.progressDialog = ProgressDialog.show(this, "", "Preparing...");
		this.progressDialog.setCancelable(true);
		this.progressDialog
				.setOnCancelListener(new PdfCancelListener(this));

		switcher = (ViewAnimator) this.findViewById(R.id.switcher);
		headerValue = (TextView) findViewById(R.id.header_bar_value);
		headerValue.setText("Downloading in progress...");
		navigationLayout = (RelativeLayout) this.findViewById(R.id.navigation_layout);
		navigationValue = (TextView) this.findViewById(R.id.navigation_bar_value);
		thumbImage = (ImageView) this.findViewById(R.id.iv_navigation_bar_thumb);
		// The thumbnail is 1.25 times as tall as it is wide. For example, a width of 80 gives a
		// height of 100.
		this.thumbImage.getLayoutParams().height = (int) (AppUtils.getThumbWidth(this) * 1.25);
		this.thumbImage.getLayoutParams().width = AppUtils.getThumbWidth(this);
		this.thumbImage.requestLayout();
		navBarRoot = (FrameLayout) this.findViewById(R.id.fl_navbarroot);
		navBarRoot.requestLayout();
		this.navValuesHolder = (LinearLayout) this.findViewById(R.id.ll_navigation_values_holder);
		this.thumbValueText = (TextView) this.findViewById(R.id.navigation_bar_thumb_value);
		pageSeekBar = (SeekBar) this.findViewById(R.id.navigation_bar);

		// A 1.5-second fade from opaque to transparent.
		this.fadeAnimation = new AlphaAnimation(1f, 0f);
		this.fadeAnimation.setInterpolator(new AccelerateInterpolator());
		this.fadeAnimation.setDuration(1500);
		this.fadeAnimation.setAnimationListener(new PdfBarAnimListener(this));

		this.pageSeekBar.setOnSeekBarChangeListener(new PdfSeekBarListener(this));

		pager = (ViewPager) findViewById(R.id.ViewPages);
		this.pager.setOnTouchListener(new PdfTouchListener(this));
		pager.setOnPageChangeListener(new PdfPageChangeListener(this));

		// Expects a serializable ViewerItem under the "document" extra. Its status gives the
		// starting page.
		document = (ViewerItem) getIntent().getExtras().getSerializable(
				"document");
		this.volumeId = document.getFileName();
		documentType = document.getExtension();
		int startPage = document.getStatus();

		if (startPage != 0)
			pager.setCurrentItem(startPage, true);
		DebugLog.debug("com.ralvotor.whitelabel.PdfViewerActivity current page number "
				+ document.getStatus());
		// A status of 0 or less becomes page 1.
		currentPage = (document.getStatus() > 0) ? document.getStatus() : 1;

		try {
			AnalyticsHelper.trackScreen("/Viewer : " + document.getPdfId() + " : "
					+ document.getDownloadUrl(), this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		this.reloadNavigationBar();
		ViewerSession.setCurrentPage(currentPage);
		HQDelivery.destroyCore();

		// The receivers are registered before startDownload, so broadcasts sent while the download
		// runs find them.
		this.registerReceivers();
		DebugLog.debug("com.ralvotor.whitelabel.PdfViewerActivity before start_download_process() type"
				+ documentType);
		startDownload(volumeId,documentType);
		ImageButton shareButton = (ImageButton) findViewById(R.id.btn_share);
		shareButton.setOnClickListener(new PdfShareClickListener(this));
	}

	@Override
	public void onDestroy() {
		activeState = -1;
		// Cancels any running download task so it stops working for a destroyed activity.
		if (this.downloadTask != null)
			this.downloadTask.cancel(true);
		// An IllegalArgumentException from unregistering is logged rather than thrown.
		try {
			this.unregisterReceiver(this.bestFitReceiver);
			this.unregisterReceiver(this.listSizeReceiver);
			this.unregisterReceiver(this.toggleBarReceiver);
			this.unregisterReceiver(this.errorReceiver);
		} catch (IllegalArgumentException e) {
			DebugLog.debug("com.ralvotor.whitelabel.PdfViewerActivity IllegalArgumentException "
					+ e.getMessage());
		}
		// Resets the session page after the viewer closes.
		ViewerSession.setCurrentPage(0);
		super.onDestroy();

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}
}
