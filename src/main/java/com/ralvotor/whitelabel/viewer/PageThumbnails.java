package com.ralvotor.whitelabel.viewer;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * The images of a page that the viewer shows: the seek bar's thumbnail and the page's best-fit
 * image.
 */
public class PageThumbnails {

	/**
	 * The page's thumbnail, or null while it is not downloaded.
	 */
	public static Bitmap getThumbnail(Context context, int page) {
		return ThumbDownloader.getImage(page);
	}

	/**
	 * The page's best-fit image for the screen's orientation. A page with none yet is queued for
	 * generation, and null is returned.
	 */
	public static Bitmap load(Context context, int page) {
		Bitmap bitmap = EncryptedPageImages.getImage(context, page);
		if (bitmap == null) {
			// Every call that finds no image enqueues the page again, until an image exists.
			BestFitQueue.enqueue(context, page);
		}
		return bitmap;
	}
}
