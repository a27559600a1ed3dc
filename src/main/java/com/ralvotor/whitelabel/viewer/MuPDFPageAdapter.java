/*
 * Adapter with exactly one item, the page given at construction. pageSizes caches each position's
 * size. The first getView for a position shows a loading state and starts a PageSizeTask, which
 * stores the size and shows the page. Later calls show the page straight from the cache.
 */
package com.ralvotor.whitelabel.viewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralvotor.whitelabel.logging.DebugLog;

public class MuPDFPageAdapter extends BaseAdapter {
	private final Context context;
	final SparseArray pageSizes = new SparseArray();
	Bitmap pageBitmap;
	
	private  float scale;
	private int pageNumber;

	public MuPDFPageAdapter(Context context,Bitmap pageBitmap,int pageNumber,float scale) {
		super();
		this.context=context;
		this.pageNumber=pageNumber;
		this.pageBitmap=pageBitmap;
		this.scale=scale;
	}
	@Override
	public int getCount() {
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		MuPDFPageView page;
		DebugLog.verbose("com.ralvotor.app.viewer.MuPDFPageAdapter", "MuPDFPageAdapter::getView  -- mPagenum "+pageNumber);
		if (view == null) {
			page = new MuPDFPageView(context,pageBitmap,pageNumber,new Point(parent.getWidth(), parent.getHeight()));
			page.setScale(scale);
		} else {
			// A recycled view is reused as it is, so scale is applied only when a view is created
			// here.
			page = (MuPDFPageView) view;			
		}
		PointF pageSize = (PointF) pageSizes.get(pos);
		if (pageSize != null) {
			page.showPage(pos, pageSize);
		} else {
			page.showLoading(pos);
			new PageSizeTask(this,pos, page).executeTask((Object[]) new Void[]{null});
		}
		return page;
	}
	
}
