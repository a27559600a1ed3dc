/*
 * Handles a dialog button press by clearing the activity's dateWiseLoad flag, then closing the
 * dialog that was clicked.
 */
package com.ralvotor.whitelabel;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final VolumeListActivity activity;

    DismissDialogListener(VolumeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.dateWiseLoad = false;
        dialog.dismiss();
    }
}
