/*
 * Off the UI thread, takes the page size from the adapter bitmap's width and height. Back on the
 * UI thread, caches it in the adapter's pageSizes and shows the page if the view still displays
 * that index.
 */
package com.ralvotor.whitelabel.viewer;

import android.graphics.PointF;

import java.util.Date;

import com.ralvotor.whitelabel.catalog.SafeAsyncTask;
import com.ralvotor.whitelabel.logging.DebugLog;

class PageSizeTask extends SafeAsyncTask {

final MuPDFPageAdapter adapter;
	private final int pageIndex;
	private final MuPDFPageView pageView;

	PageSizeTask(MuPDFPageAdapter adapter, int index, MuPDFPageView page) {
		this.adapter = adapter;
		pageIndex = index;
		pageView = page;
	}

	protected PointF computePageSize(Void... params) {
		DebugLog.verbose("com.ralvotor.app.viewer.MuPDFPageAdapter", "SafeAsyncTask::doInBackground  -- "+new Date().getTime());
		return new PointF(adapter.pageBitmap.getWidth(),adapter.pageBitmap.getHeight());
	}

	protected void applyPageSize(PointF result) {
		DebugLog.verbose("com.ralvotor.app.viewer.MuPDFPageAdapter", "SafeAsyncTask::onPostExecute Starts -- "+new Date().getTime());
		super.onPostExecute(result);
		adapter.pageSizes.put(pageIndex, result);
		try{
			// The view may have been recycled for another page while the task ran; the index check
			// keeps this size from being applied to the wrong page.
			if (pageView.getPage() == pageIndex) pageView.showPage(pageIndex,result);
		}catch (Exception e) {
			e.printStackTrace();
		}
		DebugLog.verbose("com.ralvotor.app.viewer.MuPDFPageAdapter", "Saf\tEnds -- "+new Date().getTime());
	}

	@Override
	protected Object doInBackground(Object... params) {
		return computePageSize((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		applyPageSize((PointF) result);
	}
}
