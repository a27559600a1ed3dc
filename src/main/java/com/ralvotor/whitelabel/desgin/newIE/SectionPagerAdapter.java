package com.ralvotor.whitelabel.desgin.newIE;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ralvotor.whitelabel.desgin.sectionswipe.SectionFragment;

/**
 * Supplies one SectionFragment per tab name listed by the swipe activity.
 */
class SectionPagerAdapter extends FragmentStatePagerAdapter
{
	final Section_swipeActivity activity ;
	
    public SectionPagerAdapter(Section_swipeActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position)
    {
        return SectionFragment.newInstance(
        		activity.sectionNames, activity.subSection.getSubSections(), position);
    }
        
    @Override
    public int getCount() {
	    return activity.sectionNames.size();
    }
    
    @Override
    public CharSequence getPageTitle(int position) {
    	// Tab titles come from the same list that decides the page count.
    	return (CharSequence)activity.sectionNames.get(position);
    }
    
    // no fixed position, so pages are rebuilt on every data change
    @Override
    public int getItemPosition(Object object) {
    	// POSITION_NONE asks the pager to remove this page, so after each data change every page
    	// is built again from scratch.
    	return POSITION_NONE;
    }
}
