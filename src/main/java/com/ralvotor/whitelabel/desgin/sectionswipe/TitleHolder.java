/*
 * Keeps a grid cell's title, image and image container views on the cell's tag for reuse by
 * TitleGridAdapter.
 */
package com.ralvotor.whitelabel.desgin.sectionswipe;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TitleHolder {
	final TitleGridAdapter adapter;
	TextView titleView;
	ImageView imageView;
	public RelativeLayout imageContainer;

	public TitleHolder(TitleGridAdapter titleGridAdapter) {
		this.adapter = titleGridAdapter;
	}	
}
