/*
 * Loads a title's previous issues off the main thread. doInBackground builds a VolumeLoader from
 * the activity's volumeListUrl, stores its volumes in previousIssues and publishes showPrevIssue.
 * onProgressUpdate then runs on the UI thread, where it recomputes the column count from the
 * screen width and either populates the previous issues or, when there are none and no network,
 * shows the network error toast. Only the PrevIssue parameter does any work, and the result is
 * always null, which onPostExecute ignores.
 */
package com.ralvotor.whitelabel;

import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.ralvotor.whitelabel.catalog.VolumeLoader;
import com.ralvotor.whitelabel.config.WhiteLabelConfig;
import com.ralvotor.whitelabel.helper.AppUtils;
import com.ralvotor.whitelabel.logging.DebugLog;

class PrevIssueTask extends AsyncTask<String, String, Boolean> {
	final TitleDescriptionActivity activity;

	PrevIssueTask(TitleDescriptionActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected void onProgressUpdate(String... values) {

		DisplayMetrics displayMetrics = AppUtils.getDisplayMetrics(activity);
		activity.displayWidth = displayMetrics.widthPixels;
		// Columns are recomputed at display time, so they match the width even after a rotation
		// during loading.
		activity.columnCount = AppUtils.getGridColumnsTablet(activity.displayWidth);

		if (values[0].equals("showPrevIssue")) {
			if (activity.previousIssues.size() > 0) {
				activity.populatePreviousIssues(activity.columnCount);
			} else if (!AppUtils.isNetworkAvailable(activity)) {
				// No network connection
				Toast.makeText(activity,
						WhiteLabelConfig.networkErrorMessage,
						Toast.LENGTH_SHORT).show();

			}
		}

	}

	@Override
	protected void onPostExecute(Boolean result) {

	}

	@Override
	protected Boolean doInBackground(String... params) {
		DebugLog.debug(activity.logTag + " : doInBackground starts");
		DebugLog.debug(activity.logTag + " : doInBackground prevIssueurl "
				+ activity.volumeListUrl);
		if (params[0].equals("PrevIssue")) {

			activity.volumeLoader = new VolumeLoader(
					activity.getApplicationContext(), activity.volumeListUrl);
			activity.previousIssues = activity.volumeLoader
					.getVolumes();

			// Publishing progress hands the view work back to the main thread, since views cannot
			// be touched from doInBackground.
			publishProgress("showPrevIssue");
		}

		return null;
	}
}
