/*
 * Bitmap callback for title thumbnails in TitleListActivity: a loaded bitmap is put into the
 * target ImageView and its background is turned white, while a null bitmap leaves the view
 * unchanged.
 */
package com.ralvotor.whitelabel.desgin.grid;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;

class TitleImageListener extends BitmapAjaxCallback {
    final TitleListActivity activity;

    TitleImageListener(TitleListActivity titleListActivity) {
        this.activity = titleListActivity;
    }

    @Override
    public void callback(String url, ImageView parentView, Bitmap
            loadedBitmap, AjaxStatus info) {
        if (loadedBitmap != null) {
            parentView.setImageBitmap(loadedBitmap);
            parentView.setBackgroundColor(Color.WHITE);
        }
    }
}
