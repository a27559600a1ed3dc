/*
 * Loads the sections of one volume off the main thread, then shows them in the activity's menu.
 * The constructor clears the current menu and setPosition picks the volume. The background step
 * publishes the volume's id, type and sections through Home_galleryActivity's static fields.
 * onPostExecute rebuilds the menu only if the pager still shows that volume.
 */
package com.ralvotor.whitelabel.design.gallery;

import android.os.AsyncTask;
import android.widget.LinearLayout;

import com.dainikgomantak.epaper.R;
import com.ralvotor.whitelabel.catalog.VolumeSectionLoader;
import com.ralvotor.whitelabel.catalog.Volume;
import com.ralvotor.whitelabel.config.WhiteLabelConfig;
import com.ralvotor.whitelabel.logging.DebugLog;

import java.util.ArrayList;

class SectionTask extends AsyncTask {
    /**
     * Index in volumeList of the volume to load; stays 0 if setPosition is never called.
     */
    private int position;
    final Home_galleryActivity activity;

    public SectionTask(Home_galleryActivity activity) {
        this.activity = activity;
        // This runs at construction on the main thread, so the old page's sections disappear as
        // soon as a new page is selected and before the load finishes.
        activity.sectionContent = (LinearLayout) activity.findViewById(R.id.ll_section_content);
        if (activity.sectionContent != null && activity.sectionContent.getChildCount() > 0) {
            DebugLog.debug(Home_galleryActivity.TAG, "removing children>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
            activity.sectionContent.removeAllViews();
        }
    }

    /**
     * If the Volume already caches its sections, they are reused and true is returned. Otherwise
     * they are fetched from sectionUrl + "/volume_id/" + id, stored back on the Volume so later
     * visits skip the request, and null is returned. In both cases the result only reaches
     * onSectionsLoaded, which does not read it.
     */
    protected Boolean loadSectionsInBackground(String... params) {
        int i = 0;
        if (position != 0)
            i = position;

        Home_galleryActivity.volumeId = ((Volume) activity.volumeList.get(i)).getVolumeId();
        Home_galleryActivity.volumeType = ((Volume) activity.volumeList.get(i)).getType();

        if (((Volume) activity.volumeList.get(i)).getList() != null) {
            Home_galleryActivity.sectionList = ((Volume) activity.volumeList.get(i)).getList();
            return true;
        } else {

            Home_galleryActivity.sectionList = new ArrayList();
            DebugLog.debug(Home_galleryActivity.TAG
                    + " : SectionAsync : doInBackground starts section list size>>>>>>>>>"
                    + Home_galleryActivity.sectionList.size());

            String sectionListUrl = WhiteLabelConfig.sectionUrl
                    + "/volume_id/" + Home_galleryActivity.volumeId;
            DebugLog.debug(Home_galleryActivity.TAG
                    + " : SectionAsync : doInBackground VOLUME_PAGE_LIST_URL "
                    + sectionListUrl);
            VolumeSectionLoader loader = new VolumeSectionLoader(activity.getApplicationContext(), sectionListUrl);
            Home_galleryActivity.sectionList = loader.getSections();
            ((Volume) activity.volumeList.get(i)).setList(Home_galleryActivity.sectionList);
            DebugLog.debug(Home_galleryActivity.TAG + " : SectionAsync : doInBackground pageList "
                    + Home_galleryActivity.sectionList.size());
            DebugLog.debug(Home_galleryActivity.TAG + " : SectionAsync : doInBackground ends");
            return null;
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }

    protected void onProgress(String... values) {
    }

    protected void onSectionsLoaded(Boolean b) {
        // Only show the sections if the user is still on the page they were loaded for
        if (activity.pager.getCurrentItem() == position)
            activity.setSections();
    }

    @Override
    protected Object doInBackground(Object... params) {
        return loadSectionsInBackground((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onSectionsLoaded((Boolean) result);
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        onProgress((String[]) values);
    }
}
