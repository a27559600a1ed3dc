/*
 * Loads one page of volumes for a title on a background thread and shows them in the activity's
 * grid. In "ListIssue" mode the constructor resets paging to page 1 and shows the progress views.
 * fetchIssues then builds the page URL, replaces issues with the loaded list and posts
 * "showPrevIssue", which either builds a new SectionRowAdapter or shows the empty state. In
 * "scroll" mode the loaded page goes to volumes and is appended to the existing adapter. All view
 * changes happen in updateView through publishProgress, and onPostExecute does nothing.
 */
package com.ralvotor.whitelabel;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.ralvotor.whitelabel.catalog.Volume;
import com.ralvotor.whitelabel.catalog.VolumeLoader;
import com.ralvotor.whitelabel.config.WhiteLabelConfig;
import com.ralvotor.whitelabel.desgin.sectionswipe.SectionRowAdapter;
import com.ralvotor.whitelabel.helper.AppUtils;
import com.ralvotor.whitelabel.logging.DebugLog;

import java.util.ArrayList;

class IssueListTask extends AsyncTask<String, String, Boolean> {

  /**
   * Either "ListIssue" for a fresh first page or "scroll" for the next page; any other value loads
   * nothing but still advances nextPage.
   */
  private String mode;
  final VolumeListActivity activity;

  public IssueListTask(VolumeListActivity activity, String mode) {
    this.activity = activity;
    this.mode = mode;
    activity.noFileImage.setVisibility(View.GONE);
    activity.noFileText.setVisibility(View.GONE);

    // This runs when the task is created, before execute, so the page counter is back at 1 before
    // fetchIssues reads it.
    if (this.mode.equals("ListIssue")) {
      VolumeListActivity.nextPage = 1;
      activity.progressBar.setVisibility(View.VISIBLE);
      activity.progressLayout.setVisibility(View.VISIBLE);
      activity.noFileImage.setVisibility(View.GONE);
      activity.noFileText.setVisibility(View.GONE);
      activity.pickDateButton.setVisibility(View.GONE);
    }
  }

  protected Boolean fetchIssues(String... args) {

    DebugLog.debug(" doInBackground starts");

    // Post-increment: the URL uses the current page and leaves nextPage one higher for the next
    // scroll load, e.g. page 1 now and page 2 next.
    activity.lastPageUrl = WhiteLabelConfig.titleVolumesUrl + activity.titleId + "/page/"
        + (VolumeListActivity.nextPage++);

    // Year and month filters are appended in that order, e.g. page 1 with both set gives
    // ".../page/1/yyyy/<year>/mm/<month>".
    if (activity.yearCode != null) {

      activity.lastPageUrl += "/yyyy/" + activity.yearCode;
    }
    if (activity.monthCode != null) {

      activity.lastPageUrl += "/mm/" + activity.monthCode;
    }
    DebugLog.debug(activity.logTag,
        " doInBackground previous issue url>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>"
            + activity.lastPageUrl);

    if (mode.equals("ListIssue")) {
      activity.issues = new ArrayList<Volume>();

      // A new loader is created for each call, so each page URL gets its own loader, and it is
      // queried on the worker thread.
      activity.issueLoader = new VolumeLoader(activity.getApplicationContext(), activity.lastPageUrl);

      activity.issues = activity.issueLoader.getVolumes();

      DebugLog.debug(activity.logTag, "prev issue list size>>>>>>>>>>>>>>>>>>>>>>>>>>>"
          + activity.issues.size());

      // publishProgress hands the tag to updateView on the UI thread, where the views can be
      // changed.
      publishProgress("showPrevIssue");
    }

    if (mode.equals("scroll")) {

      activity.issueLoader = new VolumeLoader(activity.getApplicationContext(), activity.lastPageUrl);

      // Scroll results go to volumes, not issues, so issues keeps only the first page.
      activity.volumes = activity.issueLoader.getVolumes();
      publishProgress("scroll");
    }

    DebugLog.debug("doInBackground ends");

    return null;

  }

  protected void handleResult(Boolean b) {
  }

  protected void updateView(String... param) {

    // Hides the loading bar and shows again the grid that onPreExecute may have hidden, in every
    // mode.
    activity.loadingBar.setVisibility(View.GONE);
    activity.issueGrid.setVisibility(View.VISIBLE);
    if (activity.pickerEnabled)
      activity.pickDateButton.setVisibility(View.VISIBLE);
    if (param[0].equals("showPrevIssue")) {
      activity.progressBar.setVisibility(View.GONE);
      activity.progressLayout.setVisibility(View.GONE);

      // With no issues, the empty-state image and text are shown inside progressLayout, and a
      // toast is added only when no network is available.
      if (activity.issues.isEmpty()) {
        activity.issueContentLayout.setVisibility(View.GONE);
        activity.progressLayout.setVisibility(View.VISIBLE);
        activity.noFileImage.setVisibility(View.VISIBLE);
        activity.noFileText.setVisibility(View.VISIBLE);

        DebugLog.debug(activity.logTag, "prev issue list size>>>>>>>>>>>>>>>>>>>>>>>>>>>"
            + activity.issues.size());
        if (!AppUtils.isNetworkAvailable(activity))
          Toast.makeText(activity, WhiteLabelConfig.networkErrorMessage, Toast.LENGTH_SHORT).show();
      } else {
        activity.issueContentLayout.setVisibility(View.VISIBLE);
        activity.issueAdapter = new SectionRowAdapter(activity, activity.issues);

        activity.issueGrid.setNumColumns(activity.columnCount);

        activity.issueGrid.setAdapter(activity.issueAdapter);

        // The listener reads activity.issues by position, matching the list this adapter was just
        // built from.
        activity.issueGrid
            .setOnItemClickListener(new IssueClickListener(IssueListTask.this));

      }

    } // if (param[0].equals("showPrevIssue")) ends
    else if (param[0].equals("scroll")) {

      // Scroll rows are added only when the first page had issues, because issueAdapter is created
      // only in that case.
      if (activity.issues.size() > 0) {

        activity.issueAdapter.addRows(activity.volumes);
        activity.issueAdapter.notifyDataSetChanged();
      }

    } // if (param[0].equals("scroll")) ends
  }

  @Override
  protected Boolean doInBackground(String... params) {
    // Runs on the worker thread; fetchIssues always returns null, and onPostExecute passes it to
    // an empty handleResult.
    return fetchIssues(params);
  }

  @Override
  protected void onPostExecute(Boolean result) {
    handleResult(result);

  }

  @Override
  protected void onPreExecute() {

    // The loading bar is shown only for loads after the first one
    if ((activity.firstPageFlag) == 1) {
      activity.loadingBar.setVisibility(View.VISIBLE);
      activity.issueGrid.setVisibility(View.GONE);
    }
    // The flag is set after the check, so the first run skips the loading bar and later runs show
    // it while the flag stays 1.
    activity.firstPageFlag = 1;
  }

  @Override
  protected void onProgressUpdate(String... param) {
    updateView(param);
  }

}
