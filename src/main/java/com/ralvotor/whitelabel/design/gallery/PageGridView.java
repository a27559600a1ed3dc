/*
 * Wraps a GridView for one section. The constructor inflates the grid layout, takes the
 * VolumeSection at the given index from the list, and binds that section's pages to a
 * PageGridAdapter. The column count comes from the static columns field, which is read only here,
 * so it must be set before construction.
 */
package com.ralvotor.whitelabel.design.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.dainikgomantak.epaper.R;
import com.ralvotor.whitelabel.catalog.VolumeSection;

import java.util.ArrayList;

public class PageGridView extends LinearLayout {
	
	private String pageGridViewName = "com.ralvotor.whitelabel.design.gallery.PageGridView";	
	
	private ArrayList sections;
	private GridView gridView;
	private Context context;
	private PageGridAdapter adapter;
	private int sectionIndex;
	public static int columns;
	
	
	
	

	/**
	 * The section name argument is not used.
	 */
	public PageGridView(Context context, ArrayList sections, String sectionName, int position) {
		
		super(context);
		this.context = context;
		this.sections = sections;
		this.sectionIndex = position;

		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);					
		View v = inflater.inflate(R.layout.scroll_gridview, null);		
		gridView = (GridView) v.findViewById(R.id.gridview);
		gridView.setNumColumns(columns);
		// The pages must already be loaded into the section, as SectionLoadTask does, since the
		// adapter counts them immediately.
		adapter = new PageGridAdapter(this.context, ((VolumeSection) sections.get(sectionIndex)).getPages());
		gridView.setAdapter(adapter);			
		addView(v);						
					
	}
		
		
	
	

}
