/*
 * Supplies the view pager with one SectionFragment per page title, reading the titles and sections
 * live from the activity each time it is asked, so the count follows pageTitles.
 */
package com.ralvotor.whitelabel.desgin.sectionswipe;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

class SectionPagerAdapter extends FragmentStatePagerAdapter {
	final Home_ScrollActivity host;

	public SectionPagerAdapter(Home_ScrollActivity host,FragmentManager fm) {
		super(fm);
		this.host = host;
	}

	// Every page is rebuilt whenever the data set changes
	@Override
	public int getItemPosition(Object object){
		return POSITION_NONE;
	}		

	@Override
	public Fragment getItem(int position) {
		// Each fragment gets both whole lists plus its index; titles and sections line up because
		// the load task adds one name per section, in order.
		return SectionFragment.newInstance(host.pageTitles, host.sections,
				position);
	}

	@Override
	public int getCount() {
		return host.pageTitles.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return (CharSequence) host.pageTitles.get(position);
	}
}
