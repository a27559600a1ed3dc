/*
 * Shows a publication's sections as swipeable tabbed pages, each holding a grid of titles.
 * onCreate binds the views and sets the grid column count. It then starts a SectionsLoadTask on
 * the publication meta URL and loads a promotion if the network is up. The task writes the section
 * list and page titles straight into this activity's fields, then creates the SectionPagerAdapter,
 * which reads those same fields for its page count and fragments. On a configuration change the
 * column count is recomputed, the pages are refreshed and the ad is redrawn.
 */
package com.ralvotor.whitelabel.desgin.sectionswipe;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dainikgomantak.epaper.R;
import com.ralvotor.whitelabel.CustomMenuActivity;
import com.ralvotor.whitelabel.catalog.PromotionManager;
import com.ralvotor.whitelabel.catalog.SectionLoader;
import com.ralvotor.whitelabel.config.WhiteLabelConfig;
import com.ralvotor.whitelabel.helper.AnalyticsHelper;
import com.ralvotor.whitelabel.helper.AppUtils;
import com.ralvotor.whitelabel.helper.TextHelper;
import com.ralvotor.whitelabel.logging.DebugLog;
import com.ralvotor.whitelabel.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

public class Home_ScrollActivity extends android.support.v4.app.FragmentActivity {
	ViewPager viewPager;
	SectionPagerAdapter pagerAdapter;
	TabPageIndicator tabIndicator;
	/**
	 * Filled by SectionsLoadTask with one name per section, in section order; SectionPagerAdapter
	 * uses its size as the page count.
	 */
	ArrayList pageTitles = new ArrayList();
	/**
	 * Assigned on the load task's worker thread and read on the UI thread once the task publishes
	 * progress.
	 */
	public ArrayList sections;
	private TextView titleView;
	private ImageButton btnShare;
	ImageView noFileView;
	TextView noTextView;
	ProgressBar progressBar;
	RelativeLayout progressLayout;
	public SectionLoader sectionLoader;
	String url;
	private DisplayMetrics displayMetrics;
	private SectionsLoadTask loadTask;
	String  logTag = "Home_ScrollActivity";
	/**
	 * Set to this in onCreate before any helper receives it; the load task reaches the activity as
	 * a context through host.host.
	 */
	Home_ScrollActivity host;

	private void trackScreen() {
		try {
			// Any analytics failure is caught here so that onCreate goes on.
			AnalyticsHelper.trackScreen("/Home", this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void showPromotion() {
		// A promotion is only requested when a network is available; otherwise the skip is just
		// logged.
		if (AppUtils.isNetworkAvailable(host)) {
			PromotionManager promotionManager = new PromotionManager();
			promotionManager.load(getApplicationContext(), host);
		} else {
			DebugLog.info(logTag, "Network not available for promotion");
		}
	}

	private void bindViews() {
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		progressLayout = (RelativeLayout)findViewById(R.id.RL_progress_bar);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
		btnShare = (ImageButton) findViewById(R.id.btn_share);
		noFileView = (ImageView) findViewById(R.id.nofile);
		titleView = (TextView) findViewById(R.id.tv_head);
		titleView.setText(WhiteLabelConfig.displayName);
		noTextView = (TextView)findViewById(R.id.notext);
	}

	private void refreshSections() {
	
		displayMetrics = AppUtils.getDisplayMetrics(host);
		// TitleGridLayout reads this static value in its constructor, so it must be set before any
		// page is built; on a configuration change it is recomputed before notifyDataSetChanged,
		// so the rebuilt pages use the new width.
		TitleGridLayout.numColumns = AppUtils.getGridColumnsHighDensity(displayMetrics.widthPixels);

		// pagerAdapter is set only once the load task has shown a non-empty list, which can be
		// after sections is filled; this guard keeps a configuration change from touching it before.
		if (pagerAdapter != null) {
			DebugLog.debug(logTag + " : notifyDataSetChanged");
			pagerAdapter.notifyDataSetChanged();
		}
	}

	private void refreshLayout() {
		LinearLayout layout = (LinearLayout) findViewById(R.id.linearLayout);
		// Old ad views are removed first, so repeated calls on each resume and configuration
		// change do not stack ads.
		layout.removeAllViews();
		AppUtils.showAd(layout, host);
	}

	private void loadSections() {
		loadTask = new SectionsLoadTask(this);
		loadTask.execute(new String[]{url});
	}

	public void onClick(View v) {
		// The view is matched by identity against the share button; clicks from any other view do
		// nothing.
		if (v == btnShare) {
			AppUtils.shareApp(TextHelper.shareMessage(), TextHelper.readMessage(), host);
			try {
				AnalyticsHelper.trackEvent("share-publisher : " + WhiteLabelConfig.publicationId, "clicked", "Home_ScrollScreen",0L, host); 
			} catch (Exception e) {
				e.printStackTrace();	
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		DebugLog.debug(logTag + " : onConfigurationChanged");		
		refreshSections();
		refreshLayout();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before bindViews, because findViewById only searches the current
		// content view.
		this.setContentView(R.layout.home_scroll);
		host = this;
		DebugLog.debug(logTag + " : onCreate");
		trackScreen();
		url = WhiteLabelConfig.publicationMetaUrl;
		bindViews();
		// On first creation pagerAdapter is still null, so this only sets the grid column count.
		refreshSections();
		// The task starts after bindViews because its onPreExecute changes the visibility of the
		// bound views.
		loadSections();
		showPromotion();
	}

	@Override
	protected void onDestroy() {
		// A load still running would otherwise set the pages through this destroyed activity.
		loadTask.cancel(false);
		super.onDestroy();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		// The menu key opens the menu activity and returns true, so the key event goes no further.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			startActivity(new Intent(this, CustomMenuActivity.class));
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

	@Override
	public void onResume() {
		DebugLog.debug(logTag + " : onResume");
		refreshLayout();
		super.onResume();
	}
}
