/*
 * Ties the viewer's page seek bar to navigation. A drag shows the values holder, and each progress
 * change relabels it and previews the one-based page. On release the viewer jumps to that page
 * only when lockType is UnLock; otherwise the bar snaps back and a wait message appears. Either
 * way the holder then starts the fade animation.
 */
package com.ralvotor.whitelabel;

import android.view.View;
import android.widget.SeekBar;

import com.ralvotor.whitelabel.logging.DebugLog;

import java.util.Date;

class PdfSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final PdfViewerActivity activity;

    PdfSeekBarListener(PdfViewerActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        activity.navigationValue.setText(activity.buildPageLabel());
        // Progress is zero-based, so progress 4 previews page 5.
        activity.showThumbnail(progress + 1);

    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // A fade still running on the holder is stopped first, so it cannot hide the holder while
        // the user drags.
        activity.navValuesHolder.clearAnimation();
        activity.navValuesHolder.setVisibility(View.VISIBLE);
        activity.navigationValue.setVisibility(View.INVISIBLE);
    }


    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        DebugLog.debug("com.ralvotor.whitelabel.PdfViewerActivityOnSeekBarChangeListener::onStopTrackingTouch  >>>>>>>>>>>>>>>> Starts : " + activity.lockType
                + "  --- " + new Date().getTime());
        if (activity.lockType.equalsIgnoreCase("UnLock")) {
            DebugLog.debug("com.ralvotor.whitelabel.PdfViewerActivityOnSeekBarChangeListener::onStopTrackingTouch  >>>>>>>>>>>>>>>> inside if ");
            // The page is read back from the bar's final progress, so a release at progress 9
            // opens page 10.
            activity.currentPage = activity.pageSeekBar.getProgress() + 1;
            activity.resetPages();
        } else {
            DebugLog.debug("com.ralvotor.whitelabel.PdfViewerActivityOnSeekBarChangeListener::onStopTrackingTouch  >>>>>>>>>>>>>>>> inside else ");
            // Restores the bar to the current page, for example page 7 gives progress 6, which
            // undoes the drag.
            activity.pageSeekBar.setProgress(activity.currentPage - 1);
            activity.showWaitMessage();
        }
        activity.navValuesHolder.startAnimation(activity.fadeAnimation);
    }
}
