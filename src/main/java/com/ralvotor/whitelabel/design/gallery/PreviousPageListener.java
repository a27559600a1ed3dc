/*
 * Click listener for the back arrow; it asks the activity's pager to move one page to the left.
 */
package com.ralvotor.whitelabel.design.gallery;

import android.support.v4.view.ViewPager;
import android.view.View;

class PreviousPageListener implements View.OnClickListener {
    final Home_galleryActivity activity;

    PreviousPageListener(Home_galleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.pager.arrowScroll(ViewPager.FOCUS_LEFT);
    }
}
