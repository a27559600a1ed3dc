package com.ralvotor.whitelabel.desgin.sundaystandard;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;

/**
 * Hides the row's spinner once the image request finishes, and shows the image if it loaded.
 */
class SectionImageLoadListener extends BitmapAjaxCallback{
	final SectionsAdapter adapter;
	private final SectionViewHolder holder;
	
	 SectionImageLoadListener(SectionsAdapter adapterP,SectionViewHolder holderP) {
		 adapter = adapterP;
		 holder = holderP;
	 }

	@Override
	public void callback(String url, ImageView imageView, Bitmap loadedImage,
			AjaxStatus info) {
			holder.itemProgressBar.setVisibility(View.GONE);	
		if (loadedImage != null) {
				imageView.setImageBitmap( loadedImage );
			} else {
				// If loading fails, the image container collapses; SectionsAdapter shows it again
				// when the row is bound to another item.
				holder.itemLayout.setVisibility(View.GONE);
				imageView.setVisibility(View.GONE);
			}	
	}
}
