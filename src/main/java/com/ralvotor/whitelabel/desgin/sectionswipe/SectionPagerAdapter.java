package com.ralvotor.whitelabel.desgin.sectionswipe;

import android.support.v4.app.Fragment;
import android.support.v4.app.o;
import android.support.v4.app.v;

/**
 * Pager with one page per section title.
 */
class SectionPagerAdapter extends v {
	final Home_ScrollActivity host;

	public SectionPagerAdapter(Home_ScrollActivity host,o fm) {
		super(fm);
		this.host = host;
	}

	// Every page is rebuilt whenever the data set changes
	@Override
	public int a(Object object){
		// Returning POSITION_NONE makes the pager drop and rebuild every page on each data change,
		// so new column counts take effect.
		return -2;
	}		

	@Override
	public Fragment a(int position) {
		return SectionFragment.newInstance(host.host, host.pageTitles, host.sections,
				position);
	}

	@Override
	public int b() {
		return host.pageTitles.size();
	}

	@Override
	public CharSequence c(int position) {
		return (CharSequence) host.pageTitles.get(position);
	}
}
