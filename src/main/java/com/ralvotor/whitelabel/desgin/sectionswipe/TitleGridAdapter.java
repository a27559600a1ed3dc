/*
 * Shows each Volume of a section in a grid cell, with its name and a thumbnail loaded from its
 * thumb path through AQuery. TitleGridLayout creates one per page from the section's titles. Every
 * call to getView resizes the image container to the AppUtils thumb width and height.
 */
package com.ralvotor.whitelabel.desgin.sectionswipe;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.dainikgomantak.epaper.R;
import com.ralvotor.whitelabel.catalog.Volume;
import com.ralvotor.whitelabel.helper.AppUtils;

import java.util.ArrayList;

public class TitleGridAdapter extends BaseAdapter {
	private Context context;
	private ArrayList items;	
	
	public TitleGridAdapter(Context context, ArrayList items) {
		this.items = items;
		this.context = context;
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh cell is inflated on each call, but it is only used when no recycled view is
		// given.
		View rowView = inflater.inflate(R.layout.scroll_rowlayout, null);
		
		if (convertView == null) {
			final TitleHolder holder = new TitleHolder(this);
			holder.titleView = (TextView) rowView.findViewById(R.id.title);
			holder.imageView = (ImageView) rowView.findViewById(R.id.image);
			holder.imageContainer = (RelativeLayout) rowView.findViewById(R.id.RL_image);
			rowView.setTag(holder);
			convertView = rowView;
		}
		// The holder comes from this call's new cell or from the tag of a recycled one.
		final TitleHolder holder = (TitleHolder) convertView.getTag();
		
		// Size the image container to the thumbnail dimensions
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(AppUtils.getThumbWidth(context),
	    		AppUtils.getThumbHeight(context));
	    lp.gravity = Gravity.CENTER_HORIZONTAL;
		// The top margin is in pixels, so this gap does not scale with screen density.
		lp.setMargins(0, 30, 0, 0);
	    holder.imageContainer.setLayoutParams(lp);
	    holder.imageContainer.requestLayout();
	    
		// Grid cells show the volume's name, while SectionRowAdapter shows the published date.
		String value = ((Volume)items.get(position)).getName();
		holder.titleView.setText(value);		
		String url = ((Volume)items.get(position)).getThumbPath();
		
		AQuery imageLoader = new AQuery(holder.imageView);
		// A thumb path of "false" means no image, so a recycled view's previous image is cleared.
		if(!"false".equals(url)){	
			// The two true flags ask AQuery to cache the image in memory and on file.
			imageLoader.id(holder.imageView).image(url, true, true);
		} else {
			imageLoader.id(holder.imageView).clear();
		}
		return convertView;
	}
}
