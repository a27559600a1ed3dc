/*
 * Drives the home gallery's issue load. onPreExecute hides the pager, buttons and empty-state
 * views behind a progress bar. doInBackground fetches volumes into the activity's volumeList, and
 * the progress update swaps the progress views for the pager and builds its adapter, or shows the
 * no-network state. All state lives on the activity, so volumeList is written on the worker thread
 * and read on the UI thread.
 */
package com.ralvotor.whitelabel.design.gallery;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.ralvotor.whitelabel.catalog.VolumeLoader;
import com.ralvotor.whitelabel.config.WhiteLabelConfig;
import com.ralvotor.whitelabel.helper.AppUtils;
import com.ralvotor.whitelabel.logging.DebugLog;

/**
 * Loads the volume list on a worker thread, shows it through a progress update, then starts a
 * SectionTask once the load ends, unless the list is empty.
 */
class IssueLoadTask extends AsyncTask<String, String, Boolean> {
	
	final Home_galleryActivity activity;
	
	IssueLoadTask(Home_galleryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected Boolean doInBackground(String... args) {
		DebugLog.debug(Home_galleryActivity.TAG + " : " + "doInBackground starts");
		DebugLog.debug(Home_galleryActivity.TAG + " : " + "doInBackground prevIssueurl " + activity.issueUrl);
		// Only the "issue" argument triggers a load. Any other first argument leaves volumeList
		// untouched and publishes nothing, so the views stay hidden behind the progress bar.
		if (args[0].equals("issue")) {
			VolumeLoader loader = new VolumeLoader(activity.getApplicationContext(), activity.issueUrl);
			activity.volumeList = loader.getVolumes();
			DebugLog.debug(Home_galleryActivity.TAG + " : " + "doInBackground Issuelist " + activity.volumeList);		
			// publishProgress runs onProgressUpdate on the UI thread, where the pager is filled;
			// volumeList is already assigned by then.
			this.publishProgress("showissue");
		}
		// The result is always null and onPostExecute ignores it, deciding from volumeList
		// instead.
		return null;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		
		if (activity.volumeList.size() == 0)
			return;
		activity.sectionTask = new SectionTask(activity);
        activity.sectionTask.execute(new String[0]);

	}

	@Override
	protected void onPreExecute() {
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.progressLayout.setVisibility(View.VISIBLE);
		activity.noFileImage.setVisibility(View.GONE);
		activity.noTextView.setVisibility(View.GONE);
		
		if (activity.portraitLayout !=null )
			activity.portraitLayout.setVisibility(View.GONE);
		
		if (activity.landscapeLayout !=null )
			activity.landscapeLayout.setVisibility(View.GONE);
		
		activity.pager.setVisibility(View.GONE);
		activity.nextButton.setVisibility(View.GONE);
		activity.previousButton.setVisibility(View.GONE);
	}

	@Override
	protected void onProgressUpdate(String... args) {
		activity.progressBar.setVisibility(View.GONE);
		activity.progressLayout.setVisibility(View.GONE);
		activity.shareButton.setVisibility(View.VISIBLE);
		activity.pager.setVisibility(View.VISIBLE);
		activity.nextButton.setVisibility(View.VISIBLE);
		if (activity.portraitLayout !=null ) activity.portraitLayout.setVisibility(View.VISIBLE);
		if (activity.landscapeLayout !=null ) activity.landscapeLayout.setVisibility(View.VISIBLE);
		activity.prevIssuesButton.setVisibility(View.VISIBLE);
		// The progress views are swapped for the pager and buttons before the list is checked, so
		// these become visible even when the list is empty.
		if (args[0].equals("showissue")) {
			if (activity.volumeList.size() > 0) {           
                activity.adapter = new StoryPagerAdapter(activity, activity.volumeList, activity.pager);
                activity.fillContent();

            } else if (!AppUtils.isNetworkAvailable(activity)) {
            	activity.progressLayout.setVisibility(View.VISIBLE);
            	activity.noFileImage.setVisibility(View.VISIBLE);
            	activity.noTextView.setVisibility(View.VISIBLE);
            	Toast.makeText(activity, WhiteLabelConfig.networkErrorMessage, Toast.LENGTH_SHORT).show();
            }

		}
	}
}
