/*
 * Click listener for the forward arrow; it asks the activity's pager to move one page to the
 * right.
 */
package com.ralvotor.whitelabel.design.gallery;

import android.support.v4.view.ViewPager;
import android.view.View;

class NextPageListener implements View.OnClickListener {
    final Home_galleryActivity activity;

    NextPageListener(Home_galleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.pager.arrowScroll(ViewPager.FOCUS_RIGHT);

    }
}
