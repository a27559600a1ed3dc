/*
 * Loads every section's page list, then builds the section pager. onPreExecute shows only the
 * progress views, and doInBackground fills each section's pages through PageListLoader.
 * onPostExecute either shows the pager with one tab per section or shows the empty state. Section
 * names go into the activity's sectionNames, which SectionPagerAdapter uses for its count and
 * titles.
 */
package com.ralvotor.whitelabel.design.gallery;

import android.os.AsyncTask;
import android.view.View;

import com.ralvotor.whitelabel.catalog.PageListLoader;
import com.ralvotor.whitelabel.catalog.VolumeSection;
import com.ralvotor.whitelabel.helper.AppUtils;
import com.ralvotor.whitelabel.logging.DebugLog;

class SectionLoadTask extends AsyncTask<String, Void, Boolean> {
	
	final VolumeSectionActivity activity;
	
	SectionLoadTask(VolumeSectionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected Boolean doInBackground(String... args) {
		
		// The activity holds the same list object as the static field, so pages set here are also
		// seen through Home_galleryActivity.sectionList.
		activity.sections =  Home_galleryActivity.sectionList;
		DebugLog.debug(activity.TAG + " : onPreExecute " + activity.sections);
		// Sections load one after another on the worker thread, with one request per section URL.
		for (VolumeSection section : activity.sections ) {					
				DebugLog.debug(activity.TAG + " : " + "sectionList " + section.buildUrl());				

				PageListLoader loader = new PageListLoader(activity.getApplicationContext(), section.buildUrl());
				section.setPages(loader.getPageLists());

				DebugLog.debug(activity.TAG + " : " + "ProductListAsync : Page List size = " + section.getPages().size());
			}
		return null;
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		
		// A null or empty section list falls to the else branch and shows the no-file views
		// instead of the pager.
		if (activity.sections != null && !activity.sections.isEmpty())
           {
           	
              activity.progressLayout.setVisibility(View.GONE);
              activity.progressBar.setVisibility(View.GONE);
              activity.indicator.setVisibility(View.VISIBLE);
              activity.viewPager.setVisibility(View.VISIBLE);
              activity.noFileImage.setVisibility(View.GONE);
              activity.noTextView.setVisibility(View.GONE);

               // Names are appended to whatever sectionNames already holds, and the adapter's page
               // count equals that list's size.
               for(VolumeSection section : activity.sections)
               {
                   activity.sectionNames.add(section.getName());
               }
            // Create an adapter that when requested, will return a fragment representing an object in
            // the collection.
            activity.adapter = new SectionPagerAdapter(activity, activity.getSupportFragmentManager());

           // ViewPager and its adapters use support library
            // fragments, so use getSupportFragmentManager.
            activity.viewPager.setAdapter(activity.adapter);
            activity.adapter.notifyDataSetChanged();
             activity.indicator.setViewPager(activity.viewPager);
             // The stored position is applied only after the adapter and indicator are attached,
             // so it selects an existing page.
             activity.viewPager.setCurrentItem(activity.position);
            } else {
                DebugLog.debug(activity.TAG + " : " + "fill_content : starts 1");
                activity.progressLayout.setVisibility(View.VISIBLE);
                activity.progressBar.setVisibility(View.GONE);
                activity.indicator.setVisibility(View.GONE);
                activity.viewPager.setVisibility(View.GONE);
                activity.noFileImage.setVisibility(View.VISIBLE);
                activity.noTextView.setVisibility(View.VISIBLE);
                AppUtils.isNetworkAvailable(activity);
            }
	}
	
	@Override
	protected void onPreExecute() {
		
		activity.progressLayout.setVisibility(View.VISIBLE);
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.indicator.setVisibility(View.GONE);
		activity.viewPager.setVisibility(View.GONE);
		activity.noFileImage.setVisibility(View.GONE);
		activity.noTextView.setVisibility(View.GONE);
		
	}
	
}
