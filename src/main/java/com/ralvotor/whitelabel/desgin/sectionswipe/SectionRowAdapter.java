/*
 * Lists Volume items as rows, each showing a thumbnail and a formatted published date. addRows
 * appends more items to the list given at construction. getView sizes the image box from AppUtils
 * thumb height and loads the thumbnail from the volume's thumb path through AQuery.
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

public class SectionRowAdapter extends BaseAdapter {
	private Context context;
	private ArrayList items;	
	
	public SectionRowAdapter(Context context, ArrayList items) {
		this.items = items;
		this.context = context;
	}
	
	/**
	 * Each element is cast to Volume before it is added, so a non-Volume element throws at the
	 * cast, and the ones before it stay added; observers are not notified here.
	 */
	public void addRows(ArrayList rows) {
		for (int i = 0; i < rows.size(); i++) {
			Volume volume = (Volume)rows.get(i);
			items.add(volume);
		}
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
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A row is inflated on every call but is only kept when no recycled view was passed in.
		View rowView = inflater.inflate(R.layout.scroll_rowlayout, null);
		
		if (convertView == null) {
			final SectionRowHolder holder = new SectionRowHolder(this);
			holder.titleView = (TextView) rowView.findViewById(R.id.title);
			holder.imageView = (ImageView) rowView.findViewById(R.id.image);
			holder.imageContainer = (RelativeLayout) rowView.findViewById(R.id.RL_image);
			rowView.setTag(holder);
			convertView = rowView;
		}
		// The holder is either the one just tagged above or one left on a recycled row by an
		// earlier call.
		final SectionRowHolder holder = (SectionRowHolder) convertView
				.getTag();
				
		// Size the thumbnail to nine tenths of the thumb height, with a 4:5 aspect ratio
		int thumbHeight = AppUtils.getThumbHeight(context) * 9 / 10;
		// For a thumb height of 400, the height becomes 400 * 9 / 10 = 360 and the width becomes
		// (int)(360 * 0.8) = 288; multiplying before dividing keeps integer precision, so 395
		// gives 3555 / 10 = 355.
		int thumbWidth = (int)(thumbHeight*0.8);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(thumbWidth,	thumbHeight);
	    lp.gravity = Gravity.CENTER_HORIZONTAL;
		// Layout margins are in pixels, so this top gap does not scale with screen density.
		lp.setMargins(0, 30, 0, 0);
	    holder.imageContainer.setLayoutParams(lp);
	    holder.imageContainer.requestLayout();
	    
		// The row caption is the volume's published date, formatted by AppUtils, not its name.
		String value = AppUtils.formatDate(((Volume)items.get(position)).getPublished());
		holder.titleView.setText(value);		
		String url = ((Volume)items.get(position)).getThumbPath();
		holder.imageView.getLayoutParams().height = thumbHeight;
		holder.imageView.getLayoutParams().width = thumbWidth;
		holder.imageView.requestLayout(); 
		AQuery imageLoader = new AQuery(holder.imageView);
		// A thumb path of the literal "false" means no image; the recycled view's previous image
		// is cleared.
		if(!"false".equals(url)){	
		// The two true flags ask AQuery to cache the image in memory and on file.
		imageLoader.id(holder.imageView).image(url, true, true);
		} else {
		imageLoader.id(holder.imageView).clear();
		}
		return convertView;
	}
}
