/*
 * Renders a region of one page into a new ARGB_8888 bitmap with MuPDF. A single static MuPDFCore
 * is kept for the page last rendered. A request for another page destroys it and opens that page's
 * file, supplying the password stored in ViewerSession when the document asks for one. Returns
 * null when the bitmap can't be allocated, the core can't be opened, or authentication fails.
 */
package com.ralvotor.whitelabel.viewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import com.artifex.mupdf.MuPDFCore;
import com.ralvotor.whitelabel.catalog.ContentException;
import com.ralvotor.whitelabel.logging.DebugLog;

public class HQDelivery {
	public static Boolean coreLoaded=false;
	private static MuPDFCore core;
	private static int corePage;
	
	public static Bitmap renderPage(Context context,int pageNumber, Rect bounds,Point patchViewSize) {
		Bitmap targetBitmap = null;
		String volumeId=ViewerSession.getVolumeId();
		String pdfPath=PagePaths.getPagePath(context, volumeId, pageNumber);
		String password=null;
		try {
			password=ViewerSession.getPage(pageNumber).getPassword();
		} catch (ContentException e1) {
		}
		Bitmap bitmap = null;
		try
		{
			bitmap = Bitmap.createBitmap(bounds.width(), bounds.height(),Bitmap.Config.ARGB_8888);
		}
		catch (OutOfMemoryError exception)
		{
		}
		catch (Exception exception)
		{
		}
		// Allocation failures, including OutOfMemoryError, are swallowed above and end in a null
		// return here.
		if (bitmap == null) return targetBitmap;
		// A failed password leaves core set, so later calls for the same page skip reopening and
		// keep returning null until destroyCore runs or another page is requested.
		if(core!=null && corePage!=pageNumber) destroyCore();
		if(core==null){
			corePage=pageNumber;
			try {
				coreLoaded=openCore(pdfPath, ViewerSession.getPage(pageNumber).getPassword());
			} catch (ContentException e) {
				e.printStackTrace();
			}
		}
		if(core == null) return targetBitmap;
		if(coreLoaded)	core.drawPage(-2, bitmap, patchViewSize.x, patchViewSize.y, bounds.left, bounds.top, bounds.width(), bounds.height());
		else bitmap=null;
		targetBitmap= bitmap;		
		return targetBitmap;
	}
	
	
	private static Boolean openCore(String path,String password) {
		Boolean loaded=false;
		core=MuPDFCore.init(path);
		DebugLog.debug("com.ralvotor.app.viewer.HQDelivery MUPdfView :: core"+core);
		if(core == null)loaded=false;
		else{
			if(core.needsPassword()){
				loaded=core.authenticatePassword(password);
			}else{
				loaded=true;
			}
		}
		return loaded;
	}


	public static void destroyCore() {
		DebugLog.debug("com.ralvotor.app.viewer.HQDelivery doDestroyCore() starts ");
		if(core != null) MuPDFCore.destroy(core.secureKey);
		core = null;
	}
	
}
