/*
 * Loads a publication's sections in the background and builds the activity's pages on the UI
 * thread. onPreExecute shows the progress views and hides the pager. fetchInBackground builds a
 * SectionLoader for the activity's URL, stores its sections on the activity, and publishes the
 * "sections" marker. updateViews hides the progress views; for a non-empty list it fills
 * pageTitles and attaches a new SectionPagerAdapter, and for an empty list without a network it
 * shows the no-file views and a toast.
 */
package com.ralvotor.whitelabel.desgin.sectionswipe;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.ralvotor.whitelabel.catalog.Section;
import com.ralvotor.whitelabel.catalog.SectionLoader;
import com.ralvotor.whitelabel.config.WhiteLabelConfig;
import com.ralvotor.whitelabel.helper.AppUtils;
import com.ralvotor.whitelabel.logging.DebugLog;

class SectionsLoadTask extends AsyncTask {
	final Home_ScrollActivity host;

	SectionsLoadTask(Home_ScrollActivity host) {
		this.host = host;
	}

	/**
	 * This runs on the worker thread, and it sets host.sections before publishProgress, so
	 * updateViews sees the loaded list.
	 */
	protected Boolean fetchInBackground(String... params) {
		DebugLog.debug(host.logTag + " : doInBackground starts url " + host.url);		
		host.sectionLoader = new SectionLoader(host.getApplicationContext(), host.url);
		host.sections = host.sectionLoader.getSections();
		// The pages are built from onProgressUpdate on the UI thread, not from onPostExecute,
		// which does nothing.
		publishProgress(new String[]{"sections"});
		DebugLog.debug(host.logTag + " : doInBackground ends");
		return null;
	}

	protected void handleResult(Boolean result) {

	}

	protected void updateViews(String... values) {
		host.progressBar.setVisibility(View.GONE);
		host.progressLayout.setVisibility(View.GONE);
	
		if (values[0].equals("sections")) {		  
			if (!host.sections.isEmpty()) {
				 host.tabIndicator.setVisibility(View.VISIBLE);
				 host.viewPager.setVisibility(View.VISIBLE);				
				 // One title per section, at the same index, because SectionPagerAdapter takes the
				 // page count from the titles but builds each page from the section at that index.
				 for (int i = 0; i < host.sections.size(); i++) {
					 host.pageTitles.add(((Section) host.sections.get(i)).getName());
				 }				
				host.pagerAdapter = new SectionPagerAdapter(host,host.getSupportFragmentManager());
				host.viewPager.setAdapter(host.pagerAdapter);
				host.tabIndicator.setViewPager(host.viewPager);				
			} else if (!AppUtils.isNetworkAvailable(host.host))  {
				host.tabIndicator.setVisibility(View.GONE);
				host.viewPager.setVisibility(View.GONE);
				host.progressLayout.setVisibility( View.VISIBLE);
				host.noFileView.setVisibility( View.VISIBLE);
				host.noTextView.setVisibility( View.VISIBLE);							
				Toast.makeText(host.host, WhiteLabelConfig.networkErrorMessage, Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The activity calls execute with a String[], and varargs passes that array through as is,
		// so the cast to String[] holds; the same applies to publishProgress.
		return fetchInBackground((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((Boolean) result);
	}

	@Override
	protected void onPreExecute() {
		host.progressBar.setVisibility(View.VISIBLE);
		host.progressLayout.setVisibility( View.VISIBLE);
		host.tabIndicator.setVisibility(View.GONE);
		host.viewPager.setVisibility(View.GONE);
		host.noFileView.setVisibility( View.GONE);
		host.noTextView.setVisibility( View.GONE);	
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		updateViews((String[]) values);
	}
}
