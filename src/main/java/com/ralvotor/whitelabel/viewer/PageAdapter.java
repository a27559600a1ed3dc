package com.ralvotor.whitelabel.viewer;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ralvotor.whitelabel.PdfViewerActivity;

/**
 * One PageView a page of the current session; position 0 is page 1.
 */
public class PageAdapter extends PagerAdapter {
	private PdfViewerActivity activity;

	public PageAdapter(PdfViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return ViewerSession.getPageCount();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Pages are 1-based, so position 3 shows page 4.
		PageView page = new PageView(activity, position + 1);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view is detached from the container before its page resources are released.
		container.removeView((View) object);
		((PageView) object).release();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * Every page is made anew on notifyDataSetChanged, so a rotated screen loads the page image
	 * for its new orientation.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
