/*
 * Keeps a row's title, image and image container views on the row's tag so SectionRowAdapter can
 * reuse them.
 */
package com.ralvotor.whitelabel.desgin.sectionswipe;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SectionRowHolder {
	final SectionRowAdapter adapter;
	TextView titleView;
	ImageView imageView;
	public RelativeLayout imageContainer;
	
	public SectionRowHolder(SectionRowAdapter adapter) {
		this.adapter = adapter;
	}
	
}
