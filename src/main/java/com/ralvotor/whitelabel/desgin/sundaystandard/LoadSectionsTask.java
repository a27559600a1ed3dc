/*
 * Loads the publication's sections in the background and switches the activity between progress,
 * empty and list states. onPreExecute shows the spinner and hides the list and empty-state views.
 * doInBackground fetches sections from WhiteLabelConfig.publicationMetaUrl through SectionLoader,
 * stores them on the activity and publishes a "sections" marker. onProgressUpdate then runs on the
 * UI thread and chooses the state. onPostExecute hands the result to handleResult.
 */
package com.ralvotor.whitelabel.desgin.sundaystandard;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.ralvotor.whitelabel.catalog.Section;
import com.ralvotor.whitelabel.catalog.SectionLoader;
import com.ralvotor.whitelabel.config.WhiteLabelConfig;
import com.ralvotor.whitelabel.helper.AppUtils;
import com.ralvotor.whitelabel.logging.DebugLog;

class LoadSectionsTask extends AsyncTask<String, String, Boolean>{
	/**
	 * The activity whose views and fields this task reads and writes; its views must all be bound
	 * before execute.
	 */
	final Home_imagesActivity activity;
	LoadSectionsTask(Home_imagesActivity activity){
		this.activity = activity;
	}
	@Override
	protected void onPreExecute(){
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.progressLayout.setVisibility(View.VISIBLE);
		activity.noFileImage.setVisibility(View.GONE);
		activity.noText.setVisibility(View.GONE);

		activity.contentList.setVisibility(View.GONE);
	}
	@Override 
	protected Boolean doInBackground(String... params ) {
		final String metaUrl = WhiteLabelConfig.publicationMetaUrl;
		DebugLog.debug(activity.tag+" : doInBackground starts url "+metaUrl);
		final SectionLoader sectionLoader = new SectionLoader(activity.getApplicationContext(),metaUrl);
		activity.sections = sectionLoader.getSections();
		// Results reach the UI through onProgressUpdate rather than onPostExecute, and the
		// "sections" tag selects the branch there.
		this.publishProgress("sections");
		DebugLog.debug(activity.tag+" : doInBackground ends");
		return null;
	}
	 @Override
	 protected void onProgressUpdate(String... tag) {

		// The spinner is hidden in every case; the offline branch shows progressLayout again as
		// the container for the empty-state image and text.
		activity.progressBar.setVisibility(View.GONE);
		activity.progressLayout.setVisibility(View.GONE);
		 if(tag[0].equals("sections")){
			 // With no sections, the empty state and network toast appear only when offline;
			 // online, the list just stays hidden.
			 if(activity.sections.isEmpty()){
				 if (!AppUtils.isNetworkAvailable(activity.activity)) {
					 activity.progressLayout.setVisibility(View.VISIBLE);
					 activity.noFileImage.setVisibility(View.VISIBLE);
					 activity.noText.setVisibility(View.VISIBLE);

					 Toast.makeText(activity.activity, WhiteLabelConfig.networkErrorMessage, Toast.LENGTH_SHORT).show();
					}
				}
			 else{
				 activity.shareButton.setVisibility(View.VISIBLE);
				 activity.contentList.setVisibility(View.VISIBLE);
				// Only the first section is displayed, and its titles become the list rows.
				activity.sectionsAdapter = new SectionsAdapter(activity.activity, (Section) activity.sections.get(0));
				activity.contentList.setAdapter(activity.sectionsAdapter);
			 }
		 }
	 }
	 

	 @Override
	 protected void onPostExecute(Boolean result) {
		handleResult(result);
	 }
	 
	 protected void handleResult(Boolean result) {
    }
	
}
