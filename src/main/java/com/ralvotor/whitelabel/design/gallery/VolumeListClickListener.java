/*
 * Opens VolumeListActivity for the previous-issues button. It passes the static title code plus
 * the category, language, type and name of the first loaded volume, so volumeList must hold at
 * least one volume when the button is clicked.
 */
package com.ralvotor.whitelabel.design.gallery;

import android.content.Intent;
import android.view.View;

import com.ralvotor.whitelabel.VolumeListActivity;
import com.ralvotor.whitelabel.catalog.Volume;

class VolumeListClickListener implements View.OnClickListener {
    final Home_galleryActivity activity;

    VolumeListClickListener(Home_galleryActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        Intent volumeListActivityIntent = new Intent(activity, VolumeListActivity.class);
        volumeListActivityIntent.putExtra("title_id", Home_galleryActivity.titleId);

        volumeListActivityIntent.putExtra("category", ((Volume) activity.volumeList.get(0)).getCategory());
        volumeListActivityIntent.putExtra("language", ((Volume) activity.volumeList.get(0)).getLanguage());
        volumeListActivityIntent.putExtra("type", ((Volume) activity.volumeList.get(0)).getType());
        volumeListActivityIntent.putExtra("title", ((Volume) activity.volumeList.get(0)).getName());
        activity.startActivity(volumeListActivityIntent);
    }
}
