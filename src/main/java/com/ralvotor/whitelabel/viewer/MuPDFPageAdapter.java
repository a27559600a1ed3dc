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

	public MuPDFPageAdapter(Context context,Bitmap _pageBitmap,int _pageNumber,float _scale) {
		super();
		this.context=context;
		pageNumber=_pageNumber;
		pageBitmap=_pageBitmap;
		scale=_scale;
	}
	@Override
	public int getCount() {
		return 1;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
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
			page = (MuPDFPageView) view;			
		}
		PointF setSize = (PointF) pageSizes.get(pos);
		if (setSize != null) {
			page.showPage(pos, setSize);
		} else {
			page.showLoading(pos);
			new PageSizeTask(this,pos, page).executeTask((Object[]) new Void[]{null});
		}
		return page;
	}
	
}
