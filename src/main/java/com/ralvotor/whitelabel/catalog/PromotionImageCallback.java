/*
 * Completes a promotion dialog once its image has downloaded: it sizes the image view to the
 * screen and only then shows the dialog. With any status other than 200 the dialog is never shown.
 */
package com.ralvotor.whitelabel.catalog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.ralvotor.whitelabel.helper.AppUtils;

import org.apache.http.HttpStatus;

class PromotionImageCallback extends BitmapAjaxCallback {
	private final ImageView imageView;
	private final Dialog dialog;
	final PromotionTask task;
	PromotionImageCallback(final PromotionTask task, ImageView imageView,Dialog dialog) {
		this.task = task;
		this.imageView = imageView;
		this.dialog = dialog;
	}
	@Override
	public void callback(String imgUri, ImageView view, Bitmap bmp, AjaxStatus info) {
		if(info.getCode() == HttpStatus.SC_OK) {
			
			int imageHeight = bmp.getHeight();
			int imageWidth = bmp.getWidth();
			// Refreshes the manager's shared display metrics on each callback, so the size follows
			// the current screen.
			task.manager.displayMetrics = AppUtils.getDisplayMetrics(task.manager.activity);
			int screenWidth = task.manager.displayMetrics.widthPixels;
			int screenHeight = task.manager.displayMetrics.heightPixels;
			
			// Example on a 1080x1920 screen: a 300x1200 image has ratio 4, so a width of 864 gives
			// a height of 3456. That exceeds 1920, so the height becomes 1536 and the width 384. A
			// 600x800 image gets 864x1152.
			float ratio = (float)imageHeight/(float)imageWidth;
			
			// fit the image to 80% of the screen, keeping its aspect ratio
			int finalWidth = (int) (screenWidth * 0.8);
			int finalHeight = (int) (finalWidth*ratio);
			if(finalHeight > screenHeight) {
				finalHeight = (int) (screenHeight * 0.8);
				finalWidth = (int) (finalHeight/ratio);
			}
			
			
			imageView.getLayoutParams().height = finalHeight;
			imageView.getLayoutParams().width = finalWidth;
			imageView.requestLayout();
			imageView.setImageDrawable(new BitmapDrawable(bmp));				
			dialog.show();						
		}		
	}	
}
