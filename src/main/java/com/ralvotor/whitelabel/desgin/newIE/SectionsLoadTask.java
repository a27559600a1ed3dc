/*
 * Loads the section list off the main thread and shows it on the home screen. onPreExecute shows
 * the spinner and hides the content and empty-state views. The background step stores the
 * StorySectionLoader result in the activity's sections field and publishes "sections". updateUi
 * then hides the spinner on the main thread and either renders the grid or, with an empty list and
 * no network, shows the empty state and a toast.
 */
package com.ralvotor.whitelabel.desgin.newIE;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.ralvotor.whitelabel.catalog.StorySectionLoader;
import com.ralvotor.whitelabel.config.WhiteLabelConfig;
import com.ralvotor.whitelabel.helper.AppUtils;

class SectionsLoadTask extends AsyncTask<String, String, Boolean>
{
   final Home_newIEActivity activity;

   SectionsLoadTask(Home_newIEActivity activity){
	   this.activity = activity;
   }
   
   protected void onPreExecute() 
   {
	   this.activity.progressBar.setVisibility(View.VISIBLE);
	   this.activity.progressLayout.setVisibility(View.VISIBLE);
	   this.activity.noFileImage.setVisibility(View.GONE);
	   this.activity.contentScroll.setVisibility(View.GONE);
	   this.activity.noTextView.setVisibility(View.GONE);
   }
   
   protected void onProgressUpdate(String... progress)  
   {
	   updateUi(progress);
   }
   
   protected Boolean doInBackground(String... params) 
   {
       return loadSectionsInBackground(params);
   }
   
protected void onPostExecute(Boolean result) 
   {
       onSectionsLoaded(result);
   }

   private void updateUi(String... progress) 
   {
	   this.activity.progressBar.setVisibility(View.GONE);
	   this.activity.progressLayout.setVisibility(View.GONE);
	   if(progress[0].equals("sections"))
       {
           // Assumes the loader returned a list, not null; an empty list while the network is up
           // leaves both the content and the empty state hidden.
           if(this.activity.sections.isEmpty())
           {
               if(!AppUtils.isNetworkAvailable(activity.activity))
               {
            	    this.activity.contentScroll.setVisibility(View.GONE);
            	    this.activity.progressLayout.setVisibility(View.VISIBLE);
            	    this.activity.noFileImage.setVisibility(View.VISIBLE);
            	    this.activity.noTextView.setVisibility(View.VISIBLE);
            	    Toast.makeText(this.activity.activity, WhiteLabelConfig.networkErrorMessage, Toast.LENGTH_SHORT).show();
               }

           }
           else
           {
        	   this.activity.contentScroll.setVisibility(View.VISIBLE);
        	   this.activity.renderSections();
           }
       }
   }

   private void onSectionsLoaded(Boolean result){
   }

   private Boolean loadSectionsInBackground(String... params){
       StorySectionLoader sectionLoader = new StorySectionLoader(this.activity.activity, activity.metaUrl);
       this.activity.sections = sectionLoader.getSections();
       // publishProgress delivers the tag to onProgressUpdate on the main thread, where the views
       // may be touched.
       publishProgress("sections");
       return null;
   }
}
