package com.ralvotor.whitelabel.design.gallery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * One page of the section pager, showing the grid for a single section.
 */
public final class SectionFragment extends Fragment {

    public static SectionFragment newInstance(ArrayList sectionNames, int pos) {
    	// Instantiate a new fragment
    	SectionFragment fragment = new SectionFragment();      
        // Save the parameters as arguments, which a recreated fragment gets back
    	Bundle arguments = new Bundle();
    	arguments.putInt("position", pos);
        arguments.putString("section", (String) sectionNames.get(pos));
    	fragment.setArguments(arguments);
    	return fragment;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
    	
        // The position picks the section of the activity's list whose pages fill the grid.
        int position = getArguments().getInt("position");
        return new PageGridView(getActivity(), ((VolumeSectionActivity) getActivity()).sections, getArguments().getString("section"), position);
        
    }
}
