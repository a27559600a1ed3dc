/*
 * Builds one pager page: it inflates a grid, sets its column count from the static numColumns,
 * fills it from the titles of the section at the given index, and opens a title's details when a
 * cell is tapped.
 */
package com.ralvotor.whitelabel.desgin.sectionswipe;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.dainikgomantak.epaper.R;
import com.ralvotor.whitelabel.catalog.Section;

import java.util.ArrayList;

public class TitleGridLayout extends LinearLayout {
	private String tagName = "TitleGridView";
	Context context;
	private TitleGridAdapter adapter;
	ArrayList sections;
	int position;
	/**
	 * Set by the activity and read only in the constructor, so a change only affects layouts built
	 * after it.
	 */
	public static int numColumns;
	private GridView gridView;
	
	public TitleGridLayout(Context context, ArrayList sections,	 String pageTitle, int position) {
		super(context);	
		this.context = context;		
		this.sections = sections;
		this.position = position;
		
		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View gridLayout = inflater.inflate(
				R.layout.scroll_gridview, null);
		gridView = (GridView) gridLayout.findViewById(R.id.gridview);				
		gridView.setNumColumns(numColumns);				
		// The position must be a valid index into sections, or this get throws; the listener below
		// looks up the same section again.
		adapter = new TitleGridAdapter(this.context,  ((Section)this.sections.get(position)).getTitles());
		gridView.setAdapter(adapter);		
		gridView.setOnItemClickListener(new TitleItemClickListener(this,pageTitle));
		addView(gridLayout);
	}
}
