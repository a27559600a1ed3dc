/*
 * Fixes the height of one image row in Home_DinamaniFullActivity after that row is first laid out.
 * The row is read from the activity's rowViews by the number renderSections gave it.
 */
package com.ralvotor.whitelabel.desgin.dinamani;

import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.ralvotor.whitelabel.logging.DebugLog;

// Once the row is laid out, sizes it to its tallest child.
class RowHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final Home_DinamaniFullActivity activity ;

    private final int rowIndex ;



    RowHeightListener(Home_DinamaniFullActivity activity , int rowIndex){
       this.activity = activity ;
       this.rowIndex = rowIndex ;
    }


    /**
     * The listener is removed before measuring, so it runs once per row. Setting new layout params
     * below triggers another layout, which would otherwise call it again.
     */
    @Override
    public void onGlobalLayout() {
        ((LinearLayout) this.activity.rowViews.get(rowIndex)).getViewTreeObserver()
                .removeGlobalOnLayoutListener(this);
        int height = 0;
        for (int i = 0; i < ((LinearLayout) this.activity.rowViews.get(rowIndex)).getChildCount(); i++) {
            if (height < ((LinearLayout) this.activity.rowViews.get(rowIndex)).getChildAt(i).getHeight()) {
                height = ((LinearLayout) this.activity.rowViews.get(rowIndex)).getChildAt(i).getHeight();
                DebugLog.debug(this.activity.logTag + "  view_Height " + height);
                // Params are replaced each time a taller child is found, ending at the tallest
                // height plus 10 px. For example, children of 180 and 210 px give a 220 px row,
                // keeping the 5 px top margin that renderSections used.
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height
                        + 10);
                rowParams.setMargins(0, 5, 0, 0);
                ((LinearLayout) this.activity.rowViews.get(rowIndex)).setLayoutParams(rowParams);
                ((LinearLayout) this.activity.rowViews.get(rowIndex)).setGravity(Gravity.CENTER);
                ((LinearLayout) this.activity.rowViews.get(rowIndex)).requestLayout();
            }
        }
    }
}
