/*
 * Loads Home_DinamaniActivity's sections from its sourceUrl on a background thread. It then
 * switches that activity's views between the spinner, the no-network state and the rendered
 * content. The loaded list is written straight into activity.sections, and renderSections runs
 * only once that list is non-empty.
 */
package com.ralvotor.whitelabel.desgin.dinamani;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.ralvotor.whitelabel.catalog.SectionLoader;
import com.ralvotor.whitelabel.config.WhiteLabelConfig;
import com.ralvotor.whitelabel.helper.AppUtils;

 class HomeSectionsTask extends AsyncTask<String, String, Boolean> {
     final Home_DinamaniActivity activity ;
     private SectionLoader loader ;


     HomeSectionsTask(Home_DinamaniActivity activity){
         this.activity = activity ;
     }


    protected void onPreExecute() {
        this.activity.progressBar.setVisibility(View.VISIBLE);
        this.activity.progressLayout.setVisibility(View.VISIBLE);
        this.activity.noFileImage.setVisibility(View.GONE);
        this.activity.scrollView.setVisibility(View.GONE);
        this.activity.noTextView.setVisibility(View.GONE);
    }

    /**
     * Returns null, so onPostExecute and onResult always receive null. The UI switch is driven by
     * the "sections" progress message instead.
     */
    protected Boolean doInBackground(String... params) {
        this.loader = new SectionLoader(activity.hostActivity,  this.activity.sourceUrl );
        this.activity.sections = this.loader.getSections();
        publishProgress("sections");
        return null;
    }


    /**
     * Runs on the UI thread and hides the spinner first. An empty list with no network shows the
     * no-file image, the text and a toast. An empty list while online returns with both spinner
     * and content hidden.
     */
    protected void onProgressUpdate(String... loaded) {
        this.activity.progressBar.setVisibility(View.GONE);
        this.activity.progressLayout.setVisibility(View.GONE);
        if (loaded[0].equals("sections")) {
            if (this.activity.sections.isEmpty()) {
                if (!AppUtils.isNetworkAvailable(activity.hostActivity)) {
                    this.activity.scrollView.setVisibility(View.GONE);
                    this.activity.progressLayout.setVisibility(View.VISIBLE);
                    this.activity.noFileImage.setVisibility(View.VISIBLE);
                    this.activity.noTextView.setVisibility(View.VISIBLE);
                    Toast.makeText(activity.hostActivity, WhiteLabelConfig.networkErrorMessage, Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            }
            this.activity.scrollView.setVisibility(View.VISIBLE);
            this.activity.renderSections();
        }
    }

    /**
     * Forwards the null result to onResult, which has an empty body in this class.
     */
    protected void onPostExecute(Boolean result) {
        onResult(result);
    }

     protected void onResult(Boolean result) {

     }
 }
