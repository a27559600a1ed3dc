/*
 * Shows the larger menu screen. It has the same website and store buttons as the small menu, plus
 * email feedback, rating this app, and terms and privacy pages opened in WebViewActivity. onCreate
 * sets the layout, plays the enter transition, records the screen view and the version name, then
 * binds the views and adds the version to the label. onClick depends on that binding. Feedback and
 * rating need a network connection and show a toast without one. Back and the menu key close the
 * screen with the exit transition.
 */
package com.ralvotor.whitelabel;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dainikgomantak.epaper.R;
import com.ralvotor.whitelabel.config.WhiteLabelConfig;
import com.ralvotor.whitelabel.helper.AnalyticsHelper;
import com.ralvotor.whitelabel.helper.AppUtils;
import com.ralvotor.whitelabel.logging.DebugLog;

public class LargeMenuActivity extends Activity {
	private Button browserButton;
	private Button appButton;
	/**
	 * Stays null if the package lookup in onCreate throws. The label then ends in "-null".
	 */
	private String versionName;
	private TextView contentText;
	private Button feedbackButton;
	private Button rateButton;
	private Button termsButton;
	private Button privacyButton;

	private void bindViews() {
		this.browserButton = (Button) this.findViewById(R.id.btn_browser);
		this.appButton = (Button) this.findViewById(R.id.btn_app);
		this.contentText = (TextView) findViewById(R.id.tvcontent);
		this.feedbackButton = (Button) findViewById(R.id.btn_feedback);
		this.rateButton = (Button) findViewById(R.id.btn_rateapp);
		this.termsButton = (Button) findViewById(R.id.btn_terms);
		this.privacyButton = (Button) findViewById(R.id.btn_privacy);
		// For publication index 28 the terms and privacy buttons are removed from the layout, so
		// their click branches cannot be reached.
		if (WhiteLabelConfig.publicationIndex == 28) {
			termsButton.setVisibility(View.GONE);
			privacyButton.setVisibility(View.GONE);
		}

	}

	/**
	 * Builds an ACTION_SEND intent whose subject names the publication and the app version, with a
	 * single fixed recipient. It wraps the intent in a chooser so the user picks the mail app. For
	 * example, publication "Daily" at version "3.2" gives "Feedback for Daily  Android app version
	 * 3.2".
	 */
	private void sendFeedback() {
		String subject = "Feedback for " + WhiteLabelConfig.publicationName + "  Android app version "
				+ AppUtils.getAppVersionName(this);
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.setType("text/email");
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "helpdesk@publisher.example" });
		String title = "Send Feedback:";
		Intent chooser = Intent.createChooser(intent, title);
		startActivity(chooser);
	}

	private void enterAnimation() {
		this.overridePendingTransition(R.anim.anim_in, 0);
	}

	private void exitAnimation() {
		this.overridePendingTransition(0, R.anim.anim_out);
	}

	@Override
	public void onBackPressed() {
		this.finish();
		// Called right after finish() so this exit uses the slide-out animation.
		exitAnimation();
	}

	/**
	 * Finds the clicked view by comparing its reference with each bound button. A view that
	 * matches none of them is ignored.
	 */
	public void onClick(View v) {
		if (v == browserButton) {
			try {
				AnalyticsHelper.trackEvent("Weblink", "clicked", "CustomMenuScreen", 0L, this);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Uri uri = Uri.parse(WhiteLabelConfig.websiteBaseUrl);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			this.startActivity(intent);
		} else if (v == appButton) {
			try {
				AnalyticsHelper.trackEvent("Applink", "clicked", "CustomMenuScreen", 0L, this);
			} catch (Exception e) {
				e.printStackTrace();
			}
			String appPageUrl = "";
			// The store name picks the link: "amazon" opens the Amazon page, and any other value
			// opens the market page.
			if (WhiteLabelConfig.storeName.equals("amazon"))
				appPageUrl = "http://www.amazon.com/gp/mas/dl/android?p=com.ralvotor.app";
			else
				appPageUrl = "market://details?id=com.ralvotor.app";

			Uri uri = Uri.parse(appPageUrl);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		} else if (v == feedbackButton) {
			// The network check comes first. With no connection, neither the analytics event nor
			// the chooser runs, only the toast.
			if (AppUtils.isNetworkAvailable(this)) {
				AnalyticsHelper.trackEvent("feedback-dialog", "open", "AboutScreenActivity", 0L, this);
				sendFeedback();
			} else
				AppUtils.showToast(this, "Sorry, no internet connectivity.");

		} else if (v == rateButton) {
			if (AppUtils.isNetworkAvailable(this)) {
				AnalyticsHelper.trackEvent("rate-app : guest", "rate-app", "AboutScreenActivity", 0L, this);
				String pack = getPackageName();
				// Rating opens this app's own store page, unlike the app button, which always
				// opens the fixed ralvotor page.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pack)));
			} else {
				AppUtils.showToast(this, "Sorry, no internet connectivity.");
			}
		} else if (v == termsButton) {
			// Terms and privacy both open WebViewActivity and pass the page address under the
			// "url" extra.
			Intent i = new Intent(this, WebViewActivity.class);
			i.putExtra("url", WhiteLabelConfig.termsUrl);
			startActivity(i);
		} else if (v == privacyButton) {
			Intent i = new Intent(this, WebViewActivity.class);
			i.putExtra("url", WhiteLabelConfig.privacyPolicyUrl);
			startActivity(i);
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		DebugLog.debug("LargeMenuActivity : onConfigurationChanged");
		Intent intent = getIntent();
		// Finishes and relaunches with the original intent so the layout is inflated again for the
		// new configuration.
		finish();
		startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		DebugLog.debug("LargeMenuActivity : onCreate : start");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.large_menu);

		enterAnimation();

		try {
			AnalyticsHelper.trackScreen("/LargeMenu", this);
			PackageManager pm = this.getPackageManager();
			PackageInfo pi;
			pi = pm.getPackageInfo(this.getPackageName(), 0);
			versionName = pi.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}

		this.bindViews();
		this.contentText.setText(this.contentText.getText() + "-" + versionName);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		boolean handled = false;

		switch (keyCode) {
		// The menu key closes the screen like back does and consumes the event. Other keys get the
		// default handling.
		case KeyEvent.KEYCODE_MENU:
			finish();
			exitAnimation();
			handled = true;
			break;
		default:
			handled = super.onKeyUp(keyCode, event);
			break;

		}

		return handled;
	}
}
