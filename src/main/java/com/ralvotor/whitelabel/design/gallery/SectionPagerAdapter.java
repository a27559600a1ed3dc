/*
 * Serves one SectionFragment per entry in the activity's sectionNames and uses those names as tab
 * titles. The list is read on each call, so it must be filled before the adapter is attached.
 */
package com.ralvotor.whitelabel.design.gallery;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ralvotor.whitelabel.logging.DebugLog;

class SectionPagerAdapter extends FragmentStatePagerAdapter {
	
	final VolumeSectionActivity activity;
	
	 public SectionPagerAdapter(VolumeSectionActivity activity, FragmentManager fm) {
	        super(fm);
	        this.activity = activity;
	    }


	    @Override
	    public int getItemPosition(Object object) {
	        // POSITION_NONE makes each notifyDataSetChanged recreate every fragment instead of
	        // keeping the existing ones.
	        return POSITION_NONE;
	    }
	    
	    @Override
	    public Fragment getItem(int position) {
	    	
	      DebugLog.debug(activity.TAG + " : " + "getItem : " + position);
	      return SectionFragment.newInstance(activity.sectionNames, position);
	    }

	    @Override
	    public int getCount() {
	      return activity.sectionNames.size();
	    }

	    @Override
	    public CharSequence getPageTitle(int position) {	     
	      return (CharSequence) activity.sectionNames.get(position);
	    }
}
