/*
 * Shows a small menu panel across the lower part of the screen. It has one button that opens the
 * website and one that opens a store page, and it adds the installed version name to its label.
 * onCreate sets the layout, plays the enter transition, records the screen view, reads the
 * version, sizes the window and binds the views, in that order. onClick relies on those bound
 * buttons. Back and the menu key both close the panel with the exit transition.
 */
package com.ralvotor.whitelabel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dainikgomantak.epaper.R;
import com.ralvotor.whitelabel.config.WhiteLabelConfig;
import com.ralvotor.whitelabel.helper.AnalyticsHelper;
import com.ralvotor.whitelabel.logging.DebugLog;

public class CustomMenuActivity extends Activity {
	private Button browserButton;
	private Button appButton;
	/**
	 * Read from the package manager in onCreate. It stays null if that lookup throws, and then the
	 * label ends in "-null".
	 */
	private String versionName;
	private TextView contentText;

	private void bindViews() {
		this.browserButton = (Button) findViewById(R.id.btn_browser);
		this.appButton = (Button) findViewById(R.id.btn_app);
		this.contentText = (TextView) findViewById(R.id.tvcontent);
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
		// The transition override has to come right after finish() to apply to this exit.
		exitAnimation();
	}

	/**
	 * Finds the clicked view by comparing references with the buttons from bindViews. Analytics
	 * failures are caught and printed, so the link still opens.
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
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		DebugLog.debug("CustomMenuActivity : onConfigurationChanged");
		Intent intent = getIntent();
		// The activity restarts itself with the same intent instead of adapting in place, so
		// onCreate measures the display again and resizes the window.
		finish();
		startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		DebugLog.debug("CustomMenuActivity : onCreate : start");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_menu);

		enterAnimation();

		try {
			AnalyticsHelper.trackScreen("/CustomMenu", this);
			PackageManager pm = this.getPackageManager();
			PackageInfo pi;
			pi = pm.getPackageInfo(this.getPackageName(), 0);
			versionName = pi.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}

		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);

		int width = metrics.widthPixels;
		int height = metrics.heightPixels;

		// Full-width panel covering a little over half of the screen height
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.x = 0;
		params.width = width;
		// For example, a 1080x1920 display gives a window 1080 wide and 1075 high (1920 × 0.56 =
		// 1075.2, truncated).
		params.height = (int) (height * 0.56);
		params.y = 700;
		getWindow().setAttributes(params);

		this.bindViews();

		// For example, a label "Version" with version name "3.2" becomes "Version-3.2".
		this.contentText.setText(this.contentText.getText() + "-" + versionName);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		boolean handled = false;

		switch (keyCode) {
		// The menu key closes the panel and reports the event as handled. All other keys get the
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
