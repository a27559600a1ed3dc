package com.ralvotor.whitelabel.desgin.descriptive;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;

/**
 * Image callback for Home_descriptiveActivity's cover image.
 */
class ListImageCallback extends BitmapAjaxCallback {

	final Home_descriptiveActivity activity;

	ListImageCallback(Home_descriptiveActivity act) {
		activity = act;
	}

	/**
	 * Called when loading is complete. Hides the image progress bar and shows
	 * the loaded bitmap, or hides the image area if nothing was loaded.
	 */
	@Override
	public void callback(String url, ImageView iv, Bitmap loadedImage,
			AjaxStatus imageInfo) {

		// Called whether or not a bitmap arrived, so the spinner always stops.
		activity.imageProgressBar.setVisibility(View.GONE);

		if (loadedImage != null) {
			iv.setImageBitmap(loadedImage);
		} else {
			// With no bitmap, the surrounding layout is hidden along with the image.
			activity.productImageLayout.setVisibility(View.GONE);
			iv.setVisibility(View.GONE);
		}
	}
}
