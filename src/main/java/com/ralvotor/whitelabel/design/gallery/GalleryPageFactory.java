/*
 * Builds one ViewPager page per volume. It inflates the gallery layout, sizes the cover image from
 * the screen dimensions, loads the cover through AQuery with a progress bar, and attaches a click
 * listener that opens the volume. The factory and its click listener share the volume list and
 * index through fields read at click time.
 */
package com.ralvotor.whitelabel.design.gallery;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.androidquery.AQuery;
import com.dainikgomantak.epaper.R;
import com.ralvotor.whitelabel.catalog.Volume;

import java.util.ArrayList;

public class GalleryPageFactory {

	Context context;
	@SuppressWarnings("rawtypes")
	static ArrayList pages;
	private LayoutInflater inflater;
	private StoryPagerAdapter adapter;
	private ViewPager viewPager;
	int pageIndex;
	
	
	
	@SuppressWarnings("rawtypes")
	public GalleryPageFactory(Context context, ArrayList volumes, int position, ViewPager viewpager, StoryPagerAdapter adapter) {
		this.context = context;
		// The list is static, so constructing any factory replaces the list seen by every existing
		// factory and click listener.
		pages = volumes;
		this.pageIndex = position;
		this.viewPager = viewpager;
		this.adapter = adapter;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * This constructor leaves context and inflater null, so createPageView needs a factory made
	 * with the full constructor.
	 */
	public GalleryPageFactory() {
	}
	
	
	

	public View createPageView() {
		
		View v = inflater.inflate(R.layout.gallery_view, null);
		ProgressBar progress = (ProgressBar) v.findViewById(R.id.progress);
		ImageView image = (ImageView) v.findViewById(R.id.iv_view);
		
		// The image is shown only when the volume has a thumbnail path; the cover load below runs
		// either way.
		if (((Volume) pages.get(pageIndex)).getThumbPath() != null) {
			image.setVisibility(View.VISIBLE);
			
		} else {
			image.setVisibility(View.GONE);
		}
		
		DisplayMetrics metrics = new DisplayMetrics();		
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);        
        wm.getDefaultDisplay().getMetrics(metrics);        
        
        int width = wm.getDefaultDisplay().getWidth();
        int height = (2*wm.getDefaultDisplay().getHeight())/3;
        
        // Example: on a 1080 by 1920 display the image becomes 880 wide (width minus 200) and 1280
        // tall (two thirds of 1920).
        image.getLayoutParams().width = width - 200;
        image.getLayoutParams().height = height;
        
        
        image.requestLayout();
        
        AQuery imageLoader = new AQuery(image);
        imageLoader = imageLoader.id(image);
        
        // The cover URL is built from the volume ID plus a fixed size segment of 300.
        String url = "https://images.example/read/imageapi/coverforissue/" + ((Volume) pages.get(pageIndex)).getVolumeId() + "/newspaper/" + "300" ;
        
        imageLoader = imageLoader.progress(progress);
        // The two true flags turn on AQuery's memory and file caches; the zeros request no target
        // width and no fallback image.
        imageLoader.image(url, true, true, 0,0);
        
        image.setOnClickListener(new GalleryPageClickListener(this));
		return v;
	}

}
