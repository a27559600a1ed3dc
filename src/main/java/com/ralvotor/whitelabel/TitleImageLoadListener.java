package com.ralvotor.whitelabel;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.a.b.b;
import com.a.b.c;

/**
 * Sets the loaded image only when a bitmap came back. Otherwise the view keeps whatever it already
 * shows.
 */
class TitleImageLoadListener extends c {
	final TitleDescriptionActivity activity;

	TitleImageLoadListener(TitleDescriptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(String url, ImageView imageView, Bitmap bitmap,
			b status) {
		if (bitmap != null)
			imageView.setImageBitmap(bitmap);

	}
}
