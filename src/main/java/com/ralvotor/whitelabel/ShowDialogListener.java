/*
 * On a view click, sets the activity's dateWiseLoad flag and opens the activity's managed dialog
 * with id 1.
 */
package com.ralvotor.whitelabel;

import android.view.View;

class ShowDialogListener implements View.OnClickListener {

    final VolumeListActivity activity;

    ShowDialogListener(VolumeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.dateWiseLoad = true;
        activity.showDialog(1);
    }
}
