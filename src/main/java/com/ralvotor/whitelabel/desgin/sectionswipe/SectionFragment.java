package com.ralvotor.whitelabel.desgin.sectionswipe;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class SectionFragment extends Fragment {	
	/**
	 * Read from the fragment's arguments, which the system keeps when it recreates the fragment
	 * through the no-argument constructor (after the process was killed, say); the page is built
	 * in the activity the fragment is attached to.
	 */
	private ArrayList sections;
	private Integer position;	
	private ArrayList titles;
	
	public static SectionFragment newInstance(ArrayList titles,ArrayList sections,int position) {
		SectionFragment fragment = new SectionFragment();
		Bundle arguments = new Bundle();
		arguments.putSerializable("sections", sections);
		arguments.putInt("position", position);
		arguments.putSerializable("titles", titles);
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {	
		sections = (ArrayList) getArguments().getSerializable("sections");
		position = getArguments().getInt("position");
		titles = (ArrayList) getArguments().getSerializable("titles");
		// position must be a valid index into both titles and sections.
		return new TitleGridLayout(getActivity(), sections, (String)titles.get(position), position);
	}
}
