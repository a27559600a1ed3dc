/*
 * Loads the publication's sections for Home_descriptiveActivity and switches its screen between
 * progress, no-network and content states. onPreExecute shows the progress views and hides the
 * rest. doInBackground reads sections from WhiteLabelConfig.publicationMetaUrl through
 * SectionLoader into activity.sectionList and publishes "sections". onProgressUpdate then hides
 * progress and either shows the no-network views or reveals the content and calls displayData; all
 * state is shared through the activity's fields.
 */
package com.ralvotor.whitelabel.desgin.descriptive;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.ralvotor.whitelabel.catalog.SectionLoader;
import com.ralvotor.whitelabel.config.WhiteLabelConfig;
import com.ralvotor.whitelabel.logging.DebugLog;
import com.ralvotor.whitelabel.helper.AppUtils;

class SectionsLoadTask extends AsyncTask<String, String, Boolean> {

	final Home_descriptiveActivity activity;

	SectionsLoadTask(Home_descriptiveActivity act) {
		activity = act;
	}

	protected Boolean loadInBackground(String... params) {

		String catalogUrl = WhiteLabelConfig.publicationMetaUrl;
		DebugLog.debug(activity.logTag+ " : doInBackground starts url " + catalogUrl);
		SectionLoader sectionLoader = new SectionLoader(
				activity.getApplicationContext(), catalogUrl);
		// Written on the background thread; in this class the UI thread reads it only in
		// showProgress, after publishProgress below delivers "sections".
		activity.sectionList = sectionLoader.getSections();
		publishProgress("sections");
		DebugLog.debug(activity.logTag + " : doInBackground ends");
		// Always returns null, so onResult receives null.
		return null;
	}

	protected void showProgress(String... params) {
		activity.progressBar.setVisibility(View.GONE);
		activity.progressLayout.setVisibility(View.GONE);
		if (params[0].equals("sections")) {
			// When the list is empty but the network is up, nothing is made visible, so progress
			// and content both stay hidden.
			if (activity.sectionList.isEmpty()) {
				if (!AppUtils.isNetworkAvailable(activity.activityRef)) {
					activity.progressLayout.setVisibility(View.VISIBLE);
					activity.noFileImage.setVisibility(View.VISIBLE);
					activity.noTextMessage.setVisibility(View.VISIBLE);
					Toast.makeText(activity.activityRef,WhiteLabelConfig.networkErrorMessage,	Toast.LENGTH_SHORT).show();
				}
			} else {
				activity.contentScroll.setVisibility(View.VISIBLE);
				activity.displayData();
			}
		}
	}

	protected void onResult(Boolean result) {
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return loadInBackground(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		this.onResult(result);
	};

	@Override
	protected void onPreExecute() {
		activity.imageProgressBar.setVisibility(View.VISIBLE);
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.progressLayout.setVisibility(View.VISIBLE);
		activity.noFileImage.setVisibility(View.GONE);
		activity.noTextMessage.setVisibility(View.GONE);
		activity.contentScroll.setVisibility(View.GONE);
	}

	@Override
	protected void onProgressUpdate(String... params) {
		this.showProgress(params);
	}
}
