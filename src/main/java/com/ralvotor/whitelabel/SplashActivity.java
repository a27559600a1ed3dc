/*
 * Shows the splash layout, picks the publication from WhiteLabelConfig and then opens that
 * publication's home screen after a delay. onCreate loads the publication, checks the push
 * permission, places the logo and starts the chain checkPlayServicesAndStart, then
 * checkForUpdateThenStart, then scheduleLaunch. scheduleLaunch posts launchTask on a Handler.
 * onStop removes that post and onStart posts it again, so the next screen only opens while the
 * splash is visible. The last update-check time is kept in the "splash_info" preferences as epoch
 * seconds.
 */
package com.ralvotor.whitelabel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dainikgomantak.epaper.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.ralvotor.whitelabel.catalog.UserAgentProvider;
import com.ralvotor.whitelabel.config.WhiteLabelConfig;
import com.ralvotor.whitelabel.desgin.descriptive.Home_descriptiveActivity;
import com.ralvotor.whitelabel.desgin.descriptive.Home_descriptiveDetailActivity;
import com.ralvotor.whitelabel.desgin.dinamani.Home_DinamaniActivity;
import com.ralvotor.whitelabel.desgin.dinamani.Home_DinamaniFullActivity;
import com.ralvotor.whitelabel.desgin.grid.HomeActivity;
import com.ralvotor.whitelabel.desgin.newIE.Home_newIEActivity;
import com.ralvotor.whitelabel.desgin.sectionswipe.Home_ScrollActivity;
import com.ralvotor.whitelabel.desgin.sundaystandard.Home_imagesActivity;
import com.ralvotor.whitelabel.design.gallery.Home_galleryActivity;
import com.ralvotor.whitelabel.helper.AnalyticsHelper;
import com.ralvotor.whitelabel.helper.AppUtils;
import com.ralvotor.whitelabel.helper.GcmHelper;
import com.ralvotor.whitelabel.logging.DebugLog;

public class SplashActivity extends Activity {

	// timer for handler
	android.os.Handler handler;

	// spash screen runnable
	private Runnable launchTask = new SplashRunnable(this);

	String logTag = "com.ralvotor.whitelabel.SplashActivity";

	/**
	 * Copied from WhiteLabelConfig.publicationIndex in onCreate. It chooses both the home screen
	 * class and the logo margins.
	 */
	private int appCode = 0;
	/**
	 * Set in onCreate before checkGcmPermission runs. The permission name and the update URL are
	 * built from it.
	 */
	private static String packageName;

	/*
	 * This method is used to check whether register permission is added in the
	 * manifest file or not
	 */
	private void checkGcmPermission() {
		// With a package name of com.example.app, the name checked is
		// com.example.app.permission.C2D_MESSAGE.
		if (!AppUtils.hasPermission(packageName + ".permission.C2D_MESSAGE",
				this)) {
			AppUtils.showToast(this,
					"Please check manifest file for GCM permissions.");
			finish();
		}
	}

	/**
	 * When Play Services are missing, push registration is skipped and the update check and the
	 * launch go on as usual.
	 */
	private void checkPlayServicesAndStart() {
		if (isPlayServicesAvailable()) {
			GcmHelper gcmHelper = new GcmHelper(this);
			gcmHelper.register();
			checkForUpdateThenStart();
		} else {
			DebugLog.info(logTag,
					"No valid Google Play Services APK found.");
			checkForUpdateThenStart();
		}
	}

	/**
	 * Runs after the Play Services check either way. Offline, or when the last check is too
	 * recent, it goes straight to scheduleLaunch. Otherwise it starts VersionCheckTask and does
	 * not call scheduleLaunch itself.
	 */
	private void checkForUpdateThenStart() {

		DebugLog.info(logTag, "UpdateorStart");

		if (AppUtils.isNetworkAvailable(this)) {

			SharedPreferences sharedPreferences = getSharedPreferences(
					"splash_info", Context.MODE_PRIVATE);

			// A default of 0 means a first run always checks, because current epoch seconds are
			// far above 172800 (48 × 3600).
			long lastUpdateCheck = sharedPreferences.getLong(
					"updatecheck", 0);
			long currentTime = System.currentTimeMillis() / 1000L;

			// check for an update at most once every two days
			if (currentTime - lastUpdateCheck > 172800) {

				DebugLog.info(logTag, "Checking for Update");
				// The time is stored before the request is sent, so a failed check is not retried
				// until the interval has passed again.
				saveUpdateCheckTime();

				String checkUpdateUrl = WhiteLabelConfig.appVersionUrl
						+ "?app_type=" + WhiteLabelConfig.storeName
						+ "&package_name=" + packageName;

				DebugLog.info(logTag,
						"Checking for Update check_update_url " + checkUpdateUrl);
				new VersionCheckTask(this).execute(checkUpdateUrl);

			} else
				scheduleLaunch();
		} else
			scheduleLaunch();

	}

	private void saveUpdateCheckTime() {
		SharedPreferences sharedPreferences = getSharedPreferences(
				"splash_info", Context.MODE_PRIVATE);
		SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences
				.edit();
		// Seconds, not milliseconds, to match the comparison against 172800 in
		// checkForUpdateThenStart.
		long currentTime = System.currentTimeMillis() / 1000L;
		sharedPreferencesEditor.putLong("updatecheck", currentTime);
		sharedPreferencesEditor.commit();

	}


	/**
	 * Checks whethe Google Play Services are present on the device or not
	 * 
	 * @return true if Google Play Services are available
	 */
	protected boolean isPlayServicesAvailable() {
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		DebugLog.info(logTag,
				"checkPlayServices resultCode = " + resultCode);
		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				// 9000 is the request code the error dialog reports back with; false is still
				// returned, so push registration is skipped.
				GooglePlayServicesUtil.getErrorDialog(resultCode, this,
						9000).show();
			} else {
				DebugLog.info(logTag,
						"This device is not supported.");
			}
			return false;
		}
		return true;
	}

	private ImageView logoView;

	@Override
	public void onBackPressed() {
		DebugLog.debug( logTag + " onBackPressed");
		finish();
	}

	/**
	 * Each call replaces handler with a new Handler on the calling thread and posts launchTask to
	 * it.
	 */
	public void scheduleLaunch() {

		handler = new Handler();
		handler.postDelayed(launchTask, 3000);

	}

	/**
	 * Codes with no branch, such as 31 or a negative value, keep the HomeActivity default. For
	 * example, code 23 opens Home_DinamaniActivity.
	 */
	protected void openNextScreen() {
		Class nextClass = HomeActivity.class;
		
		// each publication code opens its own home screen layout
		 if (appCode == 0 || appCode == 17) {
			 nextClass = Home_ScrollActivity.class;
		 } else if (appCode == 1 || appCode == 15 || appCode == 21) {
			 nextClass = HomeActivity.class;
		 } else if (appCode == 2 || appCode == 14) {
			 nextClass = Home_descriptiveActivity.class;
		 } else if (appCode == 3 || appCode == 6 || appCode == 16 || appCode == 23 || appCode == 25 || appCode == 26 || appCode == 27) {
			 nextClass = Home_DinamaniActivity.class;
		 } else if (appCode == 4 || appCode == 5 || appCode == 8) {
			 nextClass = Home_newIEActivity.class;
		 } else if (appCode == 7 || appCode == 20) {
			 nextClass = Home_imagesActivity.class;
		 } else if (appCode == 9 || appCode == 11 || appCode == 18 || appCode == 19) {
			 nextClass = Home_descriptiveDetailActivity.class;
		 } else if (appCode == 10 || appCode == 12 || appCode == 13 || appCode == 24) {
			 nextClass = Home_DinamaniFullActivity.class;
		 } else if (appCode == 22 || appCode == 28 || appCode == 29 || appCode == 30) {
			 nextClass = Home_galleryActivity.class;
		 }

		Intent homeActivity = new Intent(this, nextClass);
		startActivity(homeActivity);
		// Finishing here removes the splash from the back stack, so Back on the home screen does
		// not return to it.
		finish();

	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
		// Margins are fractions of the screen height, so they are recomputed when rotation changes
		// that height.
		updateLogoMargins();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		DebugLog.debug( logTag + " : onCreate starts");
		if (AppUtils.isDebuggable(this))
			DebugLog.loggingEnabled = true;
		else
			DebugLog.loggingEnabled = false;
		UserAgentProvider userAgentProvider = new UserAgentProvider(this);
		// Must run before publicationIndex is read on the next line.
		WhiteLabelConfig.loadPublication();
		
		appCode = WhiteLabelConfig.publicationIndex;
		DebugLog.debug( logTag + " : onCreate app_code " + appCode);
		packageName = this.getPackageName();

		checkGcmPermission();

		try {
			AnalyticsHelper.trackScreen("/Splash", this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Must be found before updateLogoMargins, which dereferences logoView.
		logoView = (ImageView) findViewById(R.id.tribunetext);
		updateLogoMargins();
		checkPlayServicesAndStart();
		DebugLog.debug( logTag + " : oncreate ends");

	}

	private void updateLogoMargins() {

		// For code 23, the layout params are replaced with bare WRAP_CONTENT ones, which drops any
		// rules set for the logo in the layout XML.
		if (appCode == 23) {
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			logoView.setLayoutParams(layoutParams);
		}

		// Code 27 keeps the margins from the layout. All other codes get a top margin based on
		// screen height.
		if (appCode != 27) {
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) logoView
					.getLayoutParams();

			int height = AppUtils.getDisplayMetrics(this).heightPixels;
			if (appCode == 2
					|| appCode == 3
					|| appCode == 5
					|| appCode == 9
					|| appCode == 11
					|| appCode == 14
					|| appCode == 15
					|| appCode == 16
					|| appCode == 26) {
				// On a screen 1920 px tall, this gives a top margin of 307 px. The else branch
				// gives 441 px (0.23).
				params.setMargins(0, (int) (height * 0.16), 0, 0);
			} else
				params.setMargins(0, (int) (AppUtils
						.getDisplayMetrics(this).heightPixels * 0.23), 0,
						0);

		}

		logoView.requestLayout();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Schedules again the launch that onStop cancelled, so returning to the splash goes on.
		if (handler != null) {
			// The post is removed before posting again, so only one launch is ever pending.
			// Without this, two posts could open the home screen twice.
			handler.removeCallbacks(launchTask);
			handler.postDelayed(launchTask, 3000);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		DebugLog.debug( logTag + " onStop :: Called");
		if (handler != null)
			handler.removeCallbacks(launchTask);
	}

}
