/*
 * Callback for image loads made through the androidquery library: a loaded bitmap is put into the
 * target ImageView, and a null bitmap leaves the view's current image unchanged.
 */
package com.ralvotor.whitelabel;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;

class TitleImageLoadListener extends BitmapAjaxCallback {
	final TitleDescriptionActivity activity;

	TitleImageLoadListener(TitleDescriptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callback(String url, ImageView imageView, Bitmap bitmap,
			AjaxStatus status) {
		if (bitmap != null)
			imageView.setImageBitmap(bitmap);

	}
}
