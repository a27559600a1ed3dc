package com.ralvotor.whitelabel.desgin.dinamani;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.ralvotor.whitelabel.catalog.SectionLoader;
import com.ralvotor.whitelabel.config.WhiteLabelConfig;
import com.ralvotor.whitelabel.helper.AppUtils;

/**
 * Loads the sections for Home_DinamaniFullActivity in the background using metaUrl, which
 * holds the publication meta URL.
 */
class FullSectionsTask extends AsyncTask<String, String, Boolean> {
    final Home_DinamaniFullActivity activity ;
    private SectionLoader loader ;


    FullSectionsTask(Home_DinamaniFullActivity activity){
        this.activity = activity ;
    }


	protected void onPreExecute() {
        this.activity.progressBar.setVisibility(View.VISIBLE);
        this.activity.progressLayout.setVisibility(View.VISIBLE);
        this.activity.noFileImage.setVisibility(View.GONE);
        this.activity.contentScroll.setVisibility(View.GONE);
        this.activity.noTextView.setVisibility(View.GONE);
	}

	/**
	 * sections is replaced on the worker thread, and renderSections reads it only after the
	 * progress update below.
	 */
	protected Boolean doInBackground(String... params) {
		this.loader = new SectionLoader(activity.activity,  this.activity.metaUrl);
		this.activity.sections = this.loader.getSections();
		publishProgress("sections");
		// Always returns null, which makes onResult a no-op.
		return null;
	}


	protected void onProgressUpdate(String... loaded) {
        this.activity.progressBar.setVisibility(View.GONE);
        this.activity.progressLayout.setVisibility(View.GONE);
		if (loaded[0].equals("sections")) {
			// An empty result shows the offline views only when the network is down, and otherwise
			// the content stays hidden with nothing shown.
			if (this.activity.sections.isEmpty()) {
				if (!AppUtils.isNetworkAvailable(activity.activity)) {
                    this.activity.contentScroll.setVisibility(View.GONE);
                    this.activity.progressLayout.setVisibility(View.VISIBLE);
                    this.activity.noFileImage.setVisibility(View.VISIBLE);
                    this.activity.noTextView.setVisibility(View.VISIBLE);
					Toast.makeText(activity.activity, WhiteLabelConfig.networkErrorMessage, Toast.LENGTH_SHORT).show();
					return;
				}
				return;
			}
            this.activity.contentScroll.setVisibility(View.VISIBLE);
            this.activity.renderSections();
		}
	}

	protected void onPostExecute(Boolean result) {
		onResult(result);
	}

	protected void onResult(Boolean result) {

	}
}
