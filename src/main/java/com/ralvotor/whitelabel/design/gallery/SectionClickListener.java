/*
 * Click listener for one entry of the section menu. It opens VolumeSectionActivity with the
 * entry's index as the "position" extra, which that screen reads as its starting position.
 */
package com.ralvotor.whitelabel.design.gallery;

import android.content.Intent;
import android.view.View;

class SectionClickListener implements View.OnClickListener {
    final Home_galleryActivity activity;
    private final int index;

    SectionClickListener(Home_galleryActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        Intent sectionIntent = new Intent(activity, VolumeSectionActivity.class);
        sectionIntent.putExtra("position", index);
        activity.startActivity(sectionIntent);
    }
}
