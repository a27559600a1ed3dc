package com.ralvotor.whitelabel.desgin.sectionswipe;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class SectionFragment extends Fragment {	
	/**
	 * Static, so every fragment shares the sections and activity passed last; a page built later
	 * uses the newest list.
	 */
	private static ArrayList sections;
	private static Activity activity;
	private Integer position;	
	private ArrayList titles;
	
	public static SectionFragment newInstance(Activity host,ArrayList rows,ArrayList sections,int position) {
		SectionFragment fragment = new SectionFragment();
		SectionFragment.sections = sections;
		SectionFragment.activity = host;		
		fragment.position = position;
		fragment.titles=rows;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {	
		// position must be a valid index into both titles and sections.
		return new TitleGridLayout(activity, sections, (String)titles.get(position), position);
	}
}
