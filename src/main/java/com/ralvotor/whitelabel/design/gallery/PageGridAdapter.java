/*
 * Feeds a GridView with one cell per GalleryCategory page. Each cell shows "Page" plus the page
 * number and a thumbnail loaded by AQuery, and its image container is sized from the AppUtils
 * thumb dimensions. Tapping a thumbnail hands this adapter and the position to PageClickListener,
 * which reads the same pages list.
 */
package com.ralvotor.whitelabel.design.gallery;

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
import com.ralvotor.whitelabel.catalog.GalleryCategory;
import com.ralvotor.whitelabel.helper.AppUtils;

import java.util.ArrayList;

public class PageGridAdapter extends BaseAdapter {

	/**
	 * Raw list whose elements are cast to GalleryCategory in getView and in PageClickListener.
	 */
	ArrayList pages;
	
	Context context;
	private String pagenum;
	
	 public PageGridAdapter(Context context, ArrayList pages) {
	        this.pages = pages;
	        this.context = context;
	    }
	 
	@Override
	public int getCount() {
		return pages.size();
	}

	/**
	 * Returns the position boxed as an Integer, not the page object.
	 */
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
		
		// A fresh layout is inflated on every call but becomes the cell only when convertView is
		// null; a recycled cell keeps its own views and holder.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.scroll_gridlayout, null);
		
		if (convertView == null) {
			
			GridViewHolder holder = new GridViewHolder(this);
			holder.title = (TextView) v.findViewById(R.id.title);
			holder.image = (ImageView) v.findViewById(R.id.image);
			holder.imageContainer = (RelativeLayout) v.findViewById(R.id.RL_image);
			v.setTag(holder);
			convertView = v;
		}
		
		
		
		GridViewHolder holder = (GridViewHolder) convertView.getTag();
		
		// Layout params are rebuilt on each bind, so recycled cells also take the current thumb
		// size, centred, with a 30-pixel top margin.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppUtils.getThumbWidth(context), AppUtils.getThumbHeight(context));
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		layoutParams.setMargins(0, 30, 0, 0);
		

		holder.imageContainer.setLayoutParams(layoutParams);
		holder.imageContainer.requestLayout();
	
		

		pagenum = ((GalleryCategory) pages.get(position)).getNum();

		holder.title.setText("Page " + pagenum);
		
		String imageLink = ((GalleryCategory) pages.get(position)).getImageUrl();
		AQuery imageloader = new AQuery(holder.image);
		// "false" marks a page without a thumbnail
		if (!"false".equals(imageLink)){
		imageloader=imageloader.id(holder.image);
		
		imageloader.image(imageLink, true, true);
		
		} else
			imageloader.clear();
		
		
		// A new listener is attached on every bind, so a recycled cell opens the page at its
		// current position.
		holder.image.setOnClickListener(new PageClickListener(this, position));
		
	    return convertView;
	}

}
