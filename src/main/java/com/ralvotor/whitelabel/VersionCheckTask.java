/*
 * Checks for a newer app version before the splash screen moves on. doInBackground fetches the URL
 * given as the first parameter, and onPostExecute parses the JSON reply on the main thread. When
 * status is true and data.code exceeds the installed version code, an Update/Later dialog is shown
 * and its listeners decide what happens next. In every other case, including a null reply or any
 * parse error, the launch is scheduled straight away.
 */
package com.ralvotor.whitelabel;

import android.app.AlertDialog;
import android.os.AsyncTask;

import com.ralvotor.whitelabel.helper.AppUtils;
import com.ralvotor.whitelabel.logging.DebugLog;
import com.ralvotor.whitelabel.network.HttpRequester;

import org.json.JSONObject;

public class VersionCheckTask extends AsyncTask<String, Void, String> {
	final SplashActivity splashActivity;

	protected VersionCheckTask(SplashActivity splashActivity) {
		this.splashActivity = splashActivity;
	}

	@Override
	protected String doInBackground(String... params) {

		return HttpRequester.fetch(params[0]);
	}

	@Override
	protected void onPostExecute(String response) {
		if (response != null) {
			try {
				JSONObject json = new JSONObject(response);
				boolean status = json.getBoolean("status");
				if (status) {
					JSONObject data = json.getJSONObject("data");
					// code arrives as a string, so "12" compares as 12; a non-numeric value throws
					// into the catch below and the app simply launches.
					int code = Integer.parseInt(data.getString("code"));
					String version = data.getString("version");
					final String link = data.getString("link");
					// Example: installed code 11 with server code 12 shows the dialog, while an
					// installed 12 or higher skips it.
					if (AppUtils
							.getAppVersionCode(splashActivity
									.getApplicationContext()) < code) {
						DebugLog.info(splashActivity.logTag, "New Version Available");
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(splashActivity);

						// Later and cancelling both use LaterClickListener, so any way of leaving
						// the dialog without updating schedules the launch.
						alertDialogBuilder
								.setTitle("Update Available")
								.setMessage("A new update is available !")
								.setCancelable(true)
								.setPositiveButton("Update",
										new UpdateClickListener(VersionCheckTask.this, link))
								.setNegativeButton("Later",
										new LaterClickListener(VersionCheckTask.this))
								.setOnCancelListener(new LaterClickListener(VersionCheckTask.this));


						AlertDialog alertDialog = alertDialogBuilder.create();

						alertDialog.show();
					} else {
						DebugLog.info(splashActivity.logTag, "Starting version was less");
						splashActivity.scheduleLaunch();
					}

				} else {
					DebugLog.info(splashActivity.logTag, "Status False :: Starting");
					splashActivity.scheduleLaunch();
				}
			} catch (Exception e) {
				DebugLog.info(splashActivity.logTag, "Exception ::Starting");
				DebugLog.info("Ralvotor", "Update Check Exception ::" + e.toString());
				splashActivity.scheduleLaunch();
			}
		} else {
			DebugLog.info(splashActivity.logTag, "Response null Starting");
			splashActivity.scheduleLaunch();
		}
	}
}
