/*
 * Renders queued PDF pages off the UI thread into screen-fitted bitmaps for both orientations and
 * stores them through EncryptedPageImages. runQueue binds the list it is given and calls
 * convertFirst while the list is non-empty and the task is not cancelled. convertFirst works on
 * the head entry, and dequeue removes it afterwards. For each page it opens the page's PDF with
 * MuPDFCore using the page password, draws two bitmaps and saves them, then broadcasts success or
 * an error with the page number and releases the core. The list is the same one BestFitQueue
 * appends to, so pages added during a run are picked up by the same loop.
 */
package com.ralvotor.whitelabel.viewer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.util.DisplayMetrics;

import com.artifex.mupdf.MuPDFCore;
import com.ralvotor.whitelabel.catalog.ContentException;
import com.ralvotor.whitelabel.catalog.ViewerActions;
import com.ralvotor.whitelabel.helper.AppUtils;
import com.ralvotor.whitelabel.logging.DebugLog;

import java.io.Serializable;
import java.util.List;

public class BestFitGeneratorTask extends AsyncTask{
	/**
	 * Open document for the page being converted. authenticate sets it and destroyCore clears it,
	 * so it is null between pages.
	 */
	private MuPDFCore core;
	private Context context;
	/**
	 * Shared queue of Integer page numbers. Index 0 is the page being converted, and it is removed
	 * only after that page finishes or fails.
	 */
	List pageQueue;
	
	public BestFitGeneratorTask(Context context) {
		this.context = context;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return runQueue((List[]) params);
	}

	/**
	 * Scales the page's aspect ratio into the width-by-height box so the whole page fits. Example:
	 * a 600x800 page in a 1080x1920 box has xscale 0.75, which is above 0.5625, so it fills the
	 * width at 1080x1440. In the swapped 1920x1080 box, 0.75 is below 1.78, so it fills the height
	 * at 810x1080.
	 */
	private PointF computeFitSize(final int width, final int height) {
		float w = 0;
		float h = 0;
		PointF pageSz = core.getPageSize(-2);
		float xscale = pageSz.x / pageSz.y;
		if (xscale > (float) width / height) {
			w = width;
			h = pageSz.y / pageSz.x * width;
		} else {
			w = xscale * height;
			h = height;
		}
		return new PointF(w, h);
	}

	/**
	 * Opens the PDF into the core field as a side effect. It returns false when the file cannot be
	 * opened or a required password is rejected, and the caller still destroys whatever core was
	 * set.
	 */
	private Boolean authenticate(String pdfPath, String key){
		Boolean success = true;
		core = MuPDFCore.init(pdfPath);
		DebugLog.debug("com.ralvotor.app.viewer.BestFitGeneratorAsync " +
				"AsyncGenerator AuthenticateFile core " + core);
		if(core == null || (core.needsPassword() && ! core.authenticatePassword(key))){
			DebugLog.debug("com.ralvotor.app.viewer.BestFitGeneratorAsync MUPdfView :: invalid password");
			success = false;
		}
		return success;
	}

	/**
	 * Removal is skipped on an empty list, so a repeated call never throws.
	 */
	private void dequeue(){
		if(pageQueue.size() > 0){
			pageQueue.remove(0);
		}
		DebugLog.debug("com.ralvotor.app.viewer.BestFitGeneratorAsync deQueue :: ends pdfHashList.size " +pageQueue.size());
	}

	private void convertFirst(){
		Intent broadcastIntent;
		DebugLog.debug("com.ralvotor.app.viewer.BestFitGeneratorAsync AsyncGenerator " +
				"doConvert starts ");
		if(pageQueue.get(0) != null){
			// When both orientations are already stored, the page is reported as generated without
			// opening the PDF.
			if(EncryptedPageImages.imageExists(context, ((Integer) pageQueue.get(0)).intValue())){
				DebugLog.debug("com.ralvotor.app.viewer.BestFitGeneratorAsync AsyncGenerator "
						+ "doConvert alreadyExists deQueueing ");
				broadcastIntent = new Intent(ViewerActions.bestFitGenerated);
				broadcastIntent.putExtra("pagenum", (Serializable)pageQueue.get(0));
				context.sendBroadcast(broadcastIntent);
				dequeue();
			}else{
				String filePath = PagePaths.pdfPagePath(context, ViewerSession.getVolumeId(), ((Integer) pageQueue.get(0)).intValue());
				String pdfKey;
				try {
					pdfKey = ViewerSession.getPage(((Integer) pageQueue.get(0)).intValue()).getPassword();
					DebugLog.debug("com.ralvotor.app.viewer.BestFitGeneratorAsync AsyncGenerator doConvert key ");
				} catch(ContentException e){
					DebugLog.debug("com.ralvotor.app.viewer.BestFitGeneratorAsync RWException :: e "+e.getMessage());
					dequeue();
					return;
				}
				DebugLog.debug("com.ralvotor.app.viewer.BestFitGeneratorAsync AsyncGenerator doConvert :: pdfPath " + filePath);
				DebugLog.debug("com.ralvotor.app.viewer.BestFitGeneratorAsync AsyncGenerator doConvert :: key ");
				Boolean authenticated = authenticate(filePath, pdfKey);
				DebugLog.debug("com.ralvotor.app.viewer.BestFitGeneratorAsync AsyncGenerator doConvert is_authenticated " + authenticated);
				if (authenticated) {
					try {
						// Each flag is set only by a successful save in its pass. An exception in
						// one pass leaves its flag false, and the page is reported as an error.
						boolean portraitSaved=false, landscapeSaved=false;
						DisplayMetrics displaymetrics = AppUtils.getDisplayMetrics(context);
						int bestFitW = displaymetrics.widthPixels;
						int bestFitH = displaymetrics.heightPixels;

						// Pass 0 fits the current screen size and pass 1 the same size with width
						// and height swapped, giving one portrait and one landscape image on a
						// non-square screen.
						for(int i=0; i<2; i++){

							// second pass renders the other orientation
							if(i==1) {
								int wTemp = bestFitW;
								bestFitW = bestFitH;
								bestFitH = wTemp;
							}
							PointF fitSize = computeFitSize(bestFitW, bestFitH);
							int fitW = (int) fitSize.x;
							int fitH = (int) fitSize.y;

							try {
								Bitmap bitmap = Bitmap.createBitmap(fitW, fitH, Bitmap.Config.ARGB_8888);
								DebugLog.debug("com.ralvotor.app.viewer.BestFitGeneratorAsync AsyncGenerator doConvert drawing page");
								core.drawPage(-2, bitmap, fitW, fitH, 0, 0, fitW, fitH);
								// Checked after the slow draw. Returning here skips dequeue, so
								// the page stays at the head and is redone by the next task
								// started on this list.
								if(isCancelled()){
									destroyCore();
									return;
								}
								// Orientation comes from the box, not the bitmap, so a landscape
								// page drawn for a tall screen is still saved as the portrait
								// image.
								String mode = getPageOrientation(bestFitW, bestFitH);
								DebugLog.debug("com.ralvotor.app.viewer.BestFitGeneratorAsync AsyncGenerator doConvert mode" + mode);
								if(mode.equals("portrait")){
									portraitSaved = EncryptedPageImages.savePortraitImage(context, bitmap, ((Integer) pageQueue.get(0)).intValue());
								}else{
									landscapeSaved = EncryptedPageImages.saveLandscapeImage(context, bitmap, ((Integer) pageQueue.get(0)).intValue());
								}
							}catch(OutOfMemoryError e){
								DebugLog.debug("com.ralvotor.app.viewer.BestFitGeneratorAsync Exception OutOfMemoryError e "+e.getMessage());
							}catch(Exception e){
								DebugLog.debug("com.ralvotor.app.viewer.BestFitGeneratorAsync Exception e "+e.getMessage());
							}
						}
						// Success needs both images from this run. Anything less broadcasts
						// pdfGeneratedError with ERROR_TYPE generation.
						if(portraitSaved && landscapeSaved) {
							DebugLog.debug("com.ralvotor.app.viewer.BestFitGeneratorAsync " +
									"RWBroadcastConstant.VIEWER_BEST_FIT_GENERATED page_num"+ pageQueue.get(0));
							broadcastIntent = new Intent(ViewerActions.bestFitGenerated);
							broadcastIntent.putExtra("pagenum", (Serializable)pageQueue.get(0));
							context.sendBroadcast(broadcastIntent);
						}else {
							DebugLog.debug("com.ralvotor.app.viewer.BestFitGeneratorAsync " +
									"RWBroadcastConstant.VIEWER_BEST_FIT_GENERATED_ERROR page_num"+ pageQueue.get(0));
							broadcastIntent = new Intent(ViewerActions.pdfGeneratedError);
							broadcastIntent.putExtra("pagenum", (Serializable)pageQueue.get(0));
							broadcastIntent.putExtra("ERROR_TYPE", "generation");
							context.sendBroadcast(broadcastIntent);
						}
					} catch (Exception e) {
						DebugLog.debug("com.ralvotor.app.viewer.BestFitGeneratorAsync doConvert :: " +
								"Exception e " + e.getMessage());
					}
				}else{
					DebugLog.debug("com.ralvotor.app.viewer.BestFitGeneratorAsync doConvert :: file not authenticated.");
					broadcastIntent = new Intent(ViewerActions.pdfGeneratedError);
					broadcastIntent.putExtra("pagenum", (Serializable)pageQueue.get(0));
					broadcastIntent.putExtra("ERROR_TYPE", "generation");
					context.sendBroadcast(broadcastIntent);
				}
				// Reached after success, a failed render or a failed authentication. In each of
				// those cases the core is released and the page leaves the queue.
				destroyCore();
				dequeue();
			}
		}
	}

	/**
	 * Equal sides count as landscape, matching getImage. On a square screen both passes are
	 * therefore saved as landscape, and portraitSaved stays false.
	 */
	private String getPageOrientation(int layoutW, int layoutH) {
		DebugLog.debug("com.ralvotor.app.viewer.BestFitGeneratorAsync " +
				"convertor :: getPageScale starts ");
		String mode;
		// the image belongs to the screen orientation it was fitted to, as getImage reads it
		if (layoutW < layoutH) {
			mode = "portrait";
		}else{
			mode = "landscape";
		}
		return mode;
	}
	
	/**
	 * The null guard lets both the cancel paths and the end of convertFirst call this without
	 * releasing the same core twice.
	 */
	private void destroyCore(){
		DebugLog.debug("com.ralvotor.app.viewer.BestFitGeneratorAsync " +
				"doDestroyCore() starts ");
		if(core != null){
			DebugLog.debug("com.ralvotor.app.viewer.BestFitGeneratorAsync " +
					"doDestroyCore() destroying");
			MuPDFCore.destroy(core.secureKey);
			core = null;
		}
	}
	/**
	 * Only the first list is used. Cancellation is checked before each page, and a page already in
	 * progress is stopped by the check in convertFirst. The result is always null.
	 */
	protected String runQueue(List... queues) {
		pageQueue =  queues[0];
		DebugLog.debug("com.ralvotor.app.viewer.BestFitGeneratorAsync AsyncGenerator " +
				"doInBackground pdfHashList.size() " + pageQueue.size());
		while(pageQueue.size() > 0){
			DebugLog.debug("com.ralvotor.app.viewer.BestFitGeneratorAsync AsyncGenerator " +
					"doInBackground isCancelled() " + isCancelled());
			if(isCancelled()){
				DebugLog.debug("com.ralvotor.app.viewer.BestFitGeneratorAsync AsyncGenerator " +
						"doInBackground cancel() ");
				destroyCore();
				break;
			}else{
				convertFirst();
			}
		}
		DebugLog.debug("com.ralvotor.app.viewer.BestFitGeneratorAsync AsyncGenerator " +
				"doInBackground ends ");
		return null;
	}
}
