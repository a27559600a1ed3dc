/*
 * Keeps the activity in step with the pager. On each page selection it toggles the back arrow,
 * shows that volume's date and description, starts a SectionTask for the page, and fetches the
 * next batch when the user reaches the end of a full one.
 */
package com.ralvotor.whitelabel.design.gallery;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.ralvotor.whitelabel.catalog.Volume;
import com.ralvotor.whitelabel.helper.AppUtils;
import com.ralvotor.whitelabel.logging.DebugLog;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final Home_galleryActivity activity;

    PageChangeListener(Home_galleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        DebugLog.debug(Home_galleryActivity.TAG
                + " adDisplayFlag OnPageChangeListener::onPageSelected "
                + position
        );

        if (position == 0)
            activity.previousButton.setVisibility(View.GONE);
        else
            activity.previousButton.setVisibility(View.VISIBLE);

        String volumeDescription = ((Volume) activity.volumeList.get(position)).getVolumeDescription();
        String date = AppUtils.formatDateWithWeekday(((Volume) activity.volumeList.get(position)).getPublished());

        activity.publisherView.setText(date);
        activity.descriptionView.setText(volumeDescription);


        DebugLog.debug(Home_galleryActivity.TAG + " : page selected " + position);

        // A new task is made for each selection because an AsyncTask can only execute once; its
        // constructor also clears the previous section menu.
        activity.sectionTask = new SectionTask(activity);
        activity.sectionTask.setPosition(position);
        activity.sectionTask.execute(new String[0]);

        // Last page of a full batch of 20: fetch the next batch
        if (position == activity.volumeList.size() - 1 && activity.volumeList.size() % 20 == 0) {
            // Example: with 40 volumes, selecting page 39 calls loadMoreContent(40), which
            // requests page 3. With 35 volumes the last batch was short, so nothing more is
            // requested.
            DebugLog.debug(Home_galleryActivity.TAG + " : getStoryView loading..... ");
            activity.loadMoreContent(activity.volumeList.size());
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
