/*
 * Builds the view tree for one page: a reader view whose adapter serves that page's bitmap,
 * wrapped in a RelativeLayout that callers get from getContainer. The context is package-visible
 * so the reader view can send its tap broadcast through it.
 */
package com.ralvotor.whitelabel.viewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RelativeLayout;

import com.ralvotor.whitelabel.logging.DebugLog;

public class MUPdfView {
	Context context;
	private ReaderView readerView;
	private RelativeLayout container;
	private Bitmap pageBitmap;
	private int pageNumber;
	private final int pageLimit = 5;	
	private RenderMode renderMode = RenderMode.DEFAULT;

	public MUPdfView(Context context,Bitmap pageBitmap, int pageNumber) {
		super();
		DebugLog.debug("com.ralvotor.app.viewer.MUPdfView"," MUPdfView :: create object mPagenum "+pageNumber);
		this.context = context;
		this.pageNumber = pageNumber;
		this.pageBitmap=pageBitmap;
		createUI();
	}

	public void createUI() {
		DebugLog.debug("com.ralvotor.app.viewer.MUPdfView"," createUI :: start");
		readerView = new MUPdfReaderView(this, context);
		// The reader view's scale is read before the adapter is set and handed to the adapter,
		// which applies it to each page view it creates.
		float scale=readerView.getScale();
		DebugLog.debug("com.ralvotor.app.viewer.MUPdfView"," ReaderView:: mScale "+scale);
		readerView.setAdapter(new MuPDFPageAdapter(context,pageBitmap,pageNumber,scale));
		container = new RelativeLayout(context);
		container.addView(readerView);
		DebugLog.debug("com.ralvotor.app.viewer.MUPdfView"," createUI :: finish");
	}


	public RelativeLayout getContainer() {
		return container;
	}

}
