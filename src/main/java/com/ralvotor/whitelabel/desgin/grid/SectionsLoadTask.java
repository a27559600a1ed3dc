/*
 * Loads the home sections off the UI thread and moves HomeActivity between its loading, empty and
 * content states. onPreExecute shows the progress views and hides the rest. doInBackground
 * delegates to loadSections, which stores the list on activity.sections and publishes "sections".
 * onProgressUpdate then runs on the UI thread, hides the progress views, and either shows the
 * no-network state or builds the grid. onPostExecute forwards to onLoadResult, which does nothing.
 */
package com.ralvotor.whitelabel.desgin.grid;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.ralvotor.whitelabel.catalog.StorySectionLoader;
import com.ralvotor.whitelabel.config.WhiteLabelConfig;
import com.ralvotor.whitelabel.helper.AppUtils;

class SectionsLoadTask extends AsyncTask<String, String, Boolean> {
    final HomeActivity activity;

    SectionsLoadTask(HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Loads the sections in the background.
     *
     * @param params arguments values passed to execute.
     * @return always null.
     * @see {@link AsyncTask#execute(Object...)}.
     */
    protected Boolean loadSections(String... params) {
        StorySectionLoader sectionLoader =
                new StorySectionLoader(activity, activity.url);
        // This assignment runs on the background thread; the grid is built only after
        // publishProgress, whose update runs on the UI thread where views may be changed.
        activity.sections = sectionLoader.getSections();
        publishProgress("sections");
        return null;
    }

    /**
     * Nothing to do once loading has finished.
     */
    protected void onLoadResult(Boolean success) {

    }

    /**
     * Set loaded items if network is accessible or empty category page.
     *
     * @param message Message to distiguish network status and data loaded.
     * @see #loadSections(String...)
     */
    protected void onProgress(String... message) {
        activity.progressBar.setVisibility(View.GONE);
        activity.progressLayout.setVisibility(View.GONE);


        // "sections" is the only message handled; any other message only hides the progress views.
        if (message[0].equals("sections")) {
            // An empty list with no network reuses progressLayout to show the no-file image and
            // text, plus a toast. An empty list while the network is up leaves both the content
            // and the progress views hidden.
            if (activity.sections.isEmpty()) {
                if (!AppUtils.isNetworkAvailable(activity.activity)) {
                    activity.scrollContent.setVisibility(View.GONE);
                    activity.progressLayout.setVisibility(View.VISIBLE);
                    activity.noFileImage.setVisibility(View.VISIBLE);
                    activity.noTextView.setVisibility(View.VISIBLE);
                    Toast.makeText(activity.activity, WhiteLabelConfig.networkErrorMessage, Toast.LENGTH_SHORT).show();
                }
            } else {
                activity.scrollContent.setVisibility(View.VISIBLE);
                activity.populateSections();
            }
        }
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return loadSections(params);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        onLoadResult(success);
    }

    @Override
    protected void onPreExecute() {
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.progressLayout.setVisibility(View.VISIBLE);
        activity.noFileImage.setVisibility(View.GONE);
        activity.scrollContent.setVisibility(View.GONE);
        activity.noTextView.setVisibility(View.GONE);
    }

    @Override
    protected void onProgressUpdate(String... message) {
        onProgress(message);
    }
}// end of SectionsLoadTask
