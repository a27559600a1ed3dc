/*
 * Lets touches pass through to the view only when lockType is exactly UnLock; otherwise it
 * consumes each touch and shows the wait message instead.
 */
package com.ralvotor.whitelabel;

import android.view.MotionEvent;
import android.view.View;

class PdfTouchListener implements View.OnTouchListener {
    final PdfViewerActivity activity;

    PdfTouchListener(PdfViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (activity.lockType.equals("UnLock"))
            return false;
        else {
            activity.showWaitMessage();
            return true;
        }
    }
}
