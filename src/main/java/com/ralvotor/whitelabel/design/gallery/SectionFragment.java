package com.ralvotor.whitelabel.design.gallery;

import android.app.Activity;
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

	@SuppressWarnings("rawtypes")
	private static ArrayList pages;
    private static Activity activity;
    private ArrayList sections;
    private Integer position;

    
    public static SectionFragment newInstance(Activity act, ArrayList items, @SuppressWarnings("rawtypes") ArrayList pages2, int pos) {
    	// The pages and activity are held in static fields, so the latest call replaces them for
    	// every fragment.
    	SectionFragment.pages = pages2;
    	SectionFragment.activity = act;
    	// Instantiate a new fragment
    	SectionFragment fragment = new SectionFragment();      
        // Save the parameters
    	fragment.position = pos;
        fragment.sections = items;
    	return fragment;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
    	
        // The position picks both the section title and the section whose pages fill the grid.
        return new PageGridView(activity, pages, (String) sections.get(position), position);
        
    }
}
