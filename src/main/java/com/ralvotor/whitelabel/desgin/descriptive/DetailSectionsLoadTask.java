/*
 * Loads the publication's sections off the UI thread for Home_descriptiveDetailActivity and
 * switches that activity's views between the loading, empty and content states. onPreExecute shows
 * the progress views and hides the empty-state and content views. doInBackground hands off to
 * loadSections, which fills activity.sections and publishes a single "sections" progress value.
 * The UI-thread progress callback then picks the screen state from that list, so the outcome is
 * handled there and not in onPostExecute, whose hook is empty.
 */
package com.ralvotor.whitelabel.desgin.descriptive;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.ralvotor.whitelabel.catalog.SectionLoader;
import com.ralvotor.whitelabel.config.WhiteLabelConfig;
import com.ralvotor.whitelabel.logging.DebugLog;
import com.ralvotor.whitelabel.helper.AppUtils;

class DetailSectionsLoadTask extends AsyncTask<String, String, Boolean> {

	final private Home_descriptiveDetailActivity activity;

    DetailSectionsLoadTask(final Home_descriptiveDetailActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Runs on the background thread and ignores params. The list is assigned to activity.sections
     * before publishProgress, so the UI-thread callback reads the freshly loaded list.
     */
    protected Boolean loadSections(final String... params) {

        final String metaUrl = WhiteLabelConfig.publicationMetaUrl;
        DebugLog.debug(activity.tag + " : doInBackground starts url "
                + metaUrl);
        final SectionLoader loader = new SectionLoader(
                activity.getApplicationContext(), metaUrl);
        activity.sections = loader.getSections();
        this.publishProgress("sections");
        DebugLog.debug(activity.tag+" : doInBackground ends");
        return null;
    }

    
    protected void onSectionsLoaded(final Boolean result) {
    }

    
    /**
     * Runs on the UI thread and first hides both progress views. An empty list with no network
     * shows the no-file image, the text and a toast. An empty list while the network is up shows
     * none of these. A non-empty list reveals the scroll view and calls bindData.
     */
    protected void updateProgressUi(final String... values) {
        activity.progressBar.setVisibility(View.GONE);
        activity.progressLayout.setVisibility(View.GONE);
        if (values[0].equals("sections")) {
            if (activity.sections.isEmpty()) {
                if (!AppUtils.isNetworkAvailable(activity.context)) {
                    activity.progressLayout.setVisibility(View.VISIBLE);
                    activity.noFileImage.setVisibility(View.VISIBLE);
                    activity.noTextView.setVisibility(View.VISIBLE);
                    Toast.makeText(activity.context,
                            WhiteLabelConfig.networkErrorMessage,
                            Toast.LENGTH_SHORT).show();

                }
            } else {
                activity.contentScroll.setVisibility(View.VISIBLE);
                activity.bindData();
            }
        }
    }
    
    

    @Override
    protected Boolean doInBackground(final String... params) {
        return loadSections(params);
    }



    @Override
    protected void onPostExecute(final Boolean result) {
        onSectionsLoaded(result);
    }

    @Override
    protected void onPreExecute() {
        activity.imageProgressBar.setVisibility(View.VISIBLE);
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.progressLayout.setVisibility(View.VISIBLE);
        activity.noFileImage.setVisibility(View.GONE);
        activity.noTextView.setVisibility(View.GONE);
        activity.contentScroll.setVisibility(View.GONE);
    }

    
    @Override
    protected void onProgressUpdate(final String... values) {
        updateProgressUi(values);
    }
}
