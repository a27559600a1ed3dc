/*
 * Fills a PdfPageView's full-page image. Before the background step it clears the image view. The
 * background step hands over the page's source bitmap, and the result step shows that bitmap and
 * redraws the page.
 */
package com.ralvotor.whitelabel.viewer;

import com.ralvotor.whitelabel.catalog.SafeAsyncTask;
import com.ralvotor.whitelabel.logging.DebugLog;

class BitmapLoadTask extends SafeAsyncTask
{
	final PdfPageView owner;

	BitmapLoadTask(PdfPageView owner)
	{
		this.owner = owner;
	}

	@Override
	protected void onPreExecute()
	{
		owner.imageView.setImageBitmap(null);
	}

	protected Void copyBitmap(Void... params)
	{
		DebugLog.info("com.ralvotor.app.viewer.PageView", " doInBackground ");
		// Only the reference is copied, so bitmap and sourceBitmap name the same object, and
		// nothing is decoded or scaled here.
		owner.bitmap = owner.sourceBitmap;
		return null;
	}

	protected void applyBitmap(Void result)
	{
		owner.imageView.setImageBitmap(owner.bitmap);
		owner.invalidate();
	}

	@Override
	protected Object doInBackground(Object... params)
	{
		return copyBitmap((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result)
	{
		applyBitmap((Void) result);
	}
}
