/*
 * PdfPageView with the same constructor arguments and no added behaviour; MuPDFPageAdapter creates
 * these.
 */
package com.ralvotor.whitelabel.viewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;

public class MuPDFPageView extends PdfPageView {
	
	public MuPDFPageView(Context context,Bitmap pageBitmap,int pageNumber,Point parentSize) {
		super(context,pageBitmap,pageNumber,parentSize);
	}
	
}
