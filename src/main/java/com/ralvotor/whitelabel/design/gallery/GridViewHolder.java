/*
 * Holds the title, thumbnail and container views of one grid cell, so PageGridAdapter can reuse
 * them through the view's tag.
 */
package com.ralvotor.whitelabel.design.gallery;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class GridViewHolder {
	
	
	final PageGridAdapter adapter;
	TextView title;
	ImageView image;
	public  RelativeLayout imageContainer;
	
	public GridViewHolder(PageGridAdapter adapter) {
        this.adapter = adapter;
    }
}
