/*
 * Holds one page slot in the viewer. It starts with a progress placeholder labelled with the page
 * number and schedules a PageUpdateTask on the view's handler. That task keeps polling until this
 * page is at or next to the session's current page and PageThumbnails returns a bitmap. Then
 * showBitmap replaces the placeholder with an MUPdfView container. release stops the polling and
 * recycles the bitmap, so it belongs at the end of the view's life.
 */
package com.ralvotor.whitelabel.viewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dainikgomantak.epaper.R;
import com.ralvotor.whitelabel.logging.DebugLog;

public class PageView extends RelativeLayout
{
	/**
	 * This is compared with ViewerSession's current page to decide whether this slot may load, and
	 * it is shown in the placeholder label.
	 */
	public int pageNumber = 0;
	Context context;
	LayoutInflater inflater;
	/**
	 * This stays null until PageUpdateTask loads the thumbnail; a non-null value stops further
	 * loading.
	 */
	Bitmap bitmap = null;
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the view, so every
	 * poll and every showBitmap call runs on that thread.
	 */
	Handler handler = new Handler();
	Runnable updateTask = new PageUpdateTask(this);
	
	public PageView(Context context, int pageNumber) 
	{
		super(context);
		this.context = context;
		this.pageNumber = pageNumber;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
		this.setGravity(Gravity.CENTER);
		showPlaceholder();
	}

	private void showPlaceholder()
	{
		DebugLog.debug("com.ralvotor.app.viewer.PDFView", "getView pagenum " + pageNumber);
		DebugLog.debug("com.ralvotor.app.viewer.PDFView", "getView getchildcount = " + this.getChildCount()); 
		                                    		                                    		
		// show a progress bar until the page image is loaded
		this.removeAllViews();
		DebugLog.debug("com.ralvotor.app.viewer.PDFView", "getView mbitmap " + bitmap); 
		
		View view  = inflater.inflate(R.layout.small_progress_bar, null);
		RelativeLayout rl = (RelativeLayout)view.findViewById(R.id.layout_wait);
		ProgressBar pb = (ProgressBar) view.findViewById(R.id.progress_bar); 
		pb.setBackgroundResource(R.drawable.busy);
		TextView pageLabel = (TextView) view.findViewById(R.id.pageno);
		pageLabel.setText("Page " + pageNumber);
		pageLabel.setTextColor(Color.BLACK );
		// tapping the wait layout broadcasts the viewer toggle action
		rl.setOnClickListener(new WaitClickListener(this));

		
		this.addView(view);
		
		// Removing any pending run first keeps only one poll queued when the placeholder is shown
		// again.
		handler.removeCallbacks(updateTask);
		handler.postDelayed(updateTask, 1);
		
		DebugLog.debug("com.ralvotor.app.viewer.PDFView", "getView end "); 
	}
	
	/**
	 * After the bitmap is recycled it can no longer be drawn, so any container already built from
	 * it must not be shown afterwards.
	 */
	public void release()
	{
		DebugLog.debug("com.ralvotor.app.viewer.PDFView", " onDestroy");
		handler.removeCallbacks(updateTask);
		if(bitmap != null)
		{
			bitmap.recycle();
			bitmap = null;
		}
	}

	/**
	 * Does nothing while bitmap is null, so the placeholder stays up.
	 */
	protected void showBitmap()
	{
		if(bitmap != null)
		{
			this.removeAllViews();
			RelativeLayout container = (new MUPdfView(context, bitmap, pageNumber)).getContainer();
			DebugLog.debug("com.ralvotor.app.viewer.PDFView", "getView rl1 " + container);
			this.addView(container);
		}
	}
}
