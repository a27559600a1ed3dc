package com.ralvotor.whitelabel.design.gallery;

import android.os.AsyncTask;
import android.widget.Toast;

import com.ralvotor.whitelabel.catalog.VolumeLoader;
import com.ralvotor.whitelabel.config.WhiteLabelConfig;
import com.ralvotor.whitelabel.helper.AppUtils;
import com.ralvotor.whitelabel.logging.DebugLog;

/**
 * Loads the volume list on a worker thread, shows it through a progress update, then always starts
 * a SectionTask once the load ends.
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
		// Only the "issue" argument triggers a load; any other value skips straight to
		// onPostExecute with no list.
		if (args[0].equals("issue")) {
			VolumeLoader loader = new VolumeLoader(activity.getApplicationContext(), activity.issueUrl);
			activity.volumeList = loader.getVolumes();
			DebugLog.debug(Home_galleryActivity.TAG + " : " + "doInBackground Issuelist " + activity.volumeList);		
			this.publishProgress("showissue");
		}
		// The result is never read, so null is returned whatever happens.
		return null;
	}

	@Override
	protected void onPostExecute(Boolean bool) {
		
		// The section load is chained here so it starts only after the volume list has been
		// fetched.
		activity.sectionLoader = new SectionTask(activity);
        activity.sectionLoader.execute(new String[0]);

	}

	@Override
	protected void onPreExecute() {
		// Hides the pager and navigation and shows the spinner until the list arrives.
		activity.progressBar.setVisibility(0);
		activity.progressLayout.setVisibility(0);
		activity. noFileImage.setVisibility(8);  //8--GONE, 4--INVISIBLE, 0--VISIBLE
		activity.noTextView.setVisibility(8);
		
		if (activity.portraitLayout !=null )
			activity.portraitLayout.setVisibility(8);
		
		if (activity.landscapeLayout !=null )
			activity.landscapeLayout.setVisibility(8);
		
		activity.pager.setVisibility(8);
		activity.nextButton.setVisibility(8);
		activity.previousButton.setVisibility(8);
	}

	@Override
	protected void onProgressUpdate(String... args) {
		activity.progressBar.setVisibility(8);
		activity.progressLayout.setVisibility(8);
		activity.shareButton.setVisibility(0);
		activity.pager.setVisibility(0);
		activity.nextButton.setVisibility(0);
		if (activity.portraitLayout !=null ) activity.portraitLayout.setVisibility(0);
		if (activity.landscapeLayout !=null ) activity.landscapeLayout.setVisibility(0);
		activity.prevIssuesButton.setVisibility(0);
		if (args[0].equals("showissue")) {
			// An empty list fills nothing; the no-file message appears only when the network is
			// also down.
			if (activity.volumeList.size() > 0) {           
                activity.adapter = new StoryPagerAdapter(activity, activity.volumeList, activity.pager);
                activity.fillContent();

            } else if (!AppUtils.isNetworkAvailable(activity)) {
            	activity.progressLayout.setVisibility(0);
            	activity. noFileImage.setVisibility(0);  //8--GONE, 4--INVISIBLE, 0--VISIBLE
            	activity.noTextView.setVisibility(0);
            	Toast.makeText(activity, WhiteLabelConfig.networkErrorMessage, Toast.LENGTH_SHORT).show();
            }

		}
	}
}
