/*
 * Shows the publication's home list. onCreate inflates the layout and binds the views, then starts
 * LoadSectionsTask, which fetches sections off the UI thread and fills the list through
 * SectionsAdapter. A promotion load also starts when the network is up. The task writes straight
 * into this activity's package-visible fields (sections, sectionsAdapter and the bound views), so
 * bindViews must run before the task starts. The ad banner is rebuilt on each resume and
 * configuration change. The menu key opens CustomMenuActivity, and the share button stays hidden
 * until sections load.
 */
package com.ralvotor.whitelabel.desgin.sundaystandard;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dainikgomantak.epaper.R;
import com.ralvotor.whitelabel.CustomMenuActivity;
import com.ralvotor.whitelabel.catalog.PromotionManager;
import com.ralvotor.whitelabel.config.WhiteLabelConfig;
import com.ralvotor.whitelabel.helper.AnalyticsHelper;
import com.ralvotor.whitelabel.helper.AppUtils;
import com.ralvotor.whitelabel.helper.TextHelper;
import com.ralvotor.whitelabel.logging.DebugLog;

import java.util.ArrayList;

public class Home_imagesActivity extends Activity{

	/**
	 * Assigned by LoadSectionsTask from SectionLoader and null until then; only its first element
	 * is shown, cast to Section.
	 */
	public ArrayList sections;

	ListView contentList;

	ProgressBar progressBar;
	RelativeLayout progressLayout;
	/**
	 * Built over sections.get(0) and set as contentList's adapter by LoadSectionsTask.
	 */
	public SectionsAdapter sectionsAdapter;

	TextView noText;
	ImageView noFileImage;
	ImageButton shareButton;

	private TextView headerTitle, previousIssueHeader,sectionTitle;
	private LoadSectionsTask loadTask;
	
	/**
	 * Self-reference passed wherever the task and helpers need this Activity as a Context.
	 */
	Home_imagesActivity activity;
	/**
	 * Prefix for DebugLog lines written here and in LoadSectionsTask.
	 */
	String tag = "Home_imagesActivity";

	/** Called when the activity is first created. */
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_sunday);
		
		activity = this;

		//analytics code
		try {
			AnalyticsHelper.trackScreen("/Home",activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// bindViews must come before loadSections, because LoadSectionsTask.onPreExecute changes
		// progressBar, noText and the other views as soon as execute is called.
		bindViews();
		logOrientation();
		loadSections();
		loadPromotion();
	}
	
	@Override
	public void onConfigurationChanged (Configuration newConfig){
		super.onConfigurationChanged(newConfig);
		DebugLog.debug(tag+" : onConfigurationChanged");
		logOrientation();
		
		// Guards the adapter, which exists only once LoadSectionsTask has shown a non-empty load;
		// sections may already be filled before that.
		if(sectionsAdapter != null){
			sectionsAdapter.notifyDataSetChanged();
		}
		// Rebuilds the ad banner for the new configuration.
		refreshLayout();
	}
	
	/**
	 * Starts a promotion load only when AppUtils reports a network; otherwise it logs, and nothing
	 * in this class retries later.
	 */
	private void loadPromotion(){
		if (AppUtils.isNetworkAvailable(activity)) {
			PromotionManager pm = new PromotionManager();
			pm.load(getApplicationContext(), activity);
		} else {
			DebugLog.info(tag, "Network not available for promotion");
		}
	}
		
	@Override
	public void onResume() {
		super.onResume();
		DebugLog.debug(tag+" : onResume");
		refreshLayout();
	}
	
	private void refreshLayout(){
		// The container is emptied before AppUtils.showAd adds an ad, so views from an earlier
		// call from onResume or onConfigurationChanged are removed first.
		LinearLayout adBannerLayout = (LinearLayout) findViewById(R.id.linearLayout);
		adBannerLayout.removeAllViews();
		AppUtils.showAd(adBannerLayout, activity);
		}
	
	/**
	 * Only writes a debug line; no orientation value is read.
	 */
	private void logOrientation(){
		DebugLog.debug(tag+" : detectorientation");
	}

	 /**
	  * A new task is created on each call, because an AsyncTask instance can be executed only
	  * once.
	  */
	 private void loadSections() {
			 loadTask = new LoadSectionsTask(this);
			 loadTask.execute();
	 }

	 /**
	  * Looks up the views of home_sunday. The share button starts hidden, and LoadSectionsTask
	  * shows it once sections are non-empty.
	  */
	 private void bindViews(){
		 contentList   =      (ListView) findViewById(R.id.list_content);
		 shareButton   =      (ImageButton) findViewById(R.id.btn_share);
		 headerTitle   =      (TextView) findViewById(R.id.tv_head);
		 previousIssueHeader=      (TextView) findViewById(R.id.bt_previousissue_header);
		 progressBar   = 	  (ProgressBar)  findViewById(R.id.progress_bar);
		 progressLayout = 	  (RelativeLayout)  findViewById(R.id.RL_progress_bar);
		 noFileImage   =      (ImageView)findViewById(R.id.nofile);
		 noText     =		  (TextView)findViewById(R.id.notext);
		 sectionTitle  =      (TextView) findViewById(R.id.tv_section);
		 headerTitle.setText(WhiteLabelConfig.publicationName);
		 shareButton.setVisibility(View.GONE);
		 
	 }
	 
	 
	 public void onClick (View v){
			 
			 // Only shareButton is handled. The share is followed by an analytics event whose
			 // errors are printed and swallowed.
			 if(v == shareButton){
				 AppUtils.shareApp( TextHelper.shareMessage() , TextHelper.readMessage(),activity );
				 try {
					AnalyticsHelper.trackEvent("share-publisher : "+WhiteLabelConfig.publicationId, "clicked", "HomeScreen", 0l,activity);
				} catch (Exception e) {
					e.printStackTrace();
				}
			 }
		 }

@Override // open the custom menu on the menu key
	 public boolean onKeyUp(int keyCode, KeyEvent event) {
		
		// Returning true marks the menu key as handled; every other key goes to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			Intent intent = new Intent(activity,CustomMenuActivity.class);
			activity.startActivity(intent);
			return true;
		}
		
		else {
			return super.onKeyUp(keyCode, event);
		}
	}

	
}
