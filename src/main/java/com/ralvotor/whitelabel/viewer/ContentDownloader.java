/*
 * Coordinates fetching one volume's content for the viewer. fetchVolumeDetails requests the
 * volume's page list, publishPdfList records it in ViewerSession, broadcasts its size and starts
 * the thumbnail feed, and startDownloads launches the thumbnail and page tasks. killProcess
 * cancels both tasks and unregisters the cancel receivers. All state is static and is set by the
 * constructor or by publishPdfList, so the constructor must run before any static method, and
 * publishPdfList must run before startDownloads.
 */
package com.ralvotor.whitelabel.viewer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;

import com.ralvotor.whitelabel.PdfViewerActivity;
import com.ralvotor.whitelabel.catalog.ContentException;
import com.ralvotor.whitelabel.catalog.ViewerActions;
import com.ralvotor.whitelabel.catalog.ViewerReceiver;
import com.ralvotor.whitelabel.config.WhiteLabelConfig;
import com.ralvotor.whitelabel.logging.DebugLog;

import java.util.ArrayList;

public class ContentDownloader {
	private static Context appContext;
	private static ViewerReceiver contentCancelReceiver, pdfCancelReceiver;
	private static PerThumbDownloaderTask thumbTask;
	private static PageValidator pdfTask;
	private static ArrayList pdfList;
	private static PdfViewerActivity viewerActivity;
	public ContentDownloader(Context context) {
		appContext = context;
		contentCancelReceiver = new ViewerReceiver();
		pdfCancelReceiver = new ViewerReceiver();
		appContext.registerReceiver(contentCancelReceiver, new IntentFilter(
				ViewerActions.cancelContentAction));
		appContext.registerReceiver(pdfCancelReceiver, new IntentFilter(
				ViewerActions.cancelPdfAction));

	}

	public static void killProcess() {
		DebugLog.debug("com.ralvotor.app.viewer.ContentDownloader Killprocess :: starts");
		if (pdfTask != null){
			DebugLog.debug("com.ralvotor.app.viewer.ContentDownloader Killprocess :: _perpdfdownloaderAsync cancelling");
			// cancel(false) only marks the task cancelled; a running doInBackground keeps going
			// until it checks isCancelled.
			pdfTask.cancel(false);
		}
		if (thumbTask != null){
			DebugLog.debug("com.ralvotor.app.viewer.ContentDownloader Killprocess :: _perThumbdownloaderAsync cancelling");
			thumbTask.cancel(false);
		}
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, as on a repeated killProcess; a throw on the first call also skips the
		// second unregister.
		try {
			appContext.unregisterReceiver(contentCancelReceiver);
			appContext.unregisterReceiver(pdfCancelReceiver);
		} catch (IllegalArgumentException e) {
			DebugLog.debug("com.ralvotor.app.viewer.ContentDownloader IllegalArgumentException "+e.getMessage());
		}
	}

	@SuppressLint("NewApi")
	public static void startDownloads(ArrayList pdfList) {
		thumbTask = new PerThumbDownloaderTask(appContext,
				ViewerSession.getVolumeId(), pdfList);
		// From Honeycomb on, execute() uses a serial executor; the thread pool lets the thumbnail
		// and page tasks run at the same time.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			thumbTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		else
			thumbTask.execute();
		// the pdf task works on the list stored by publishPdfList
		pdfTask = new PageValidator(appContext,
				ViewerSession.getVolumeId(), ContentDownloader.pdfList);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			pdfTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		else
			pdfTask.execute();
	}

	/**
	 * The page count becomes list.size(), so a 12-entry list sets 12 pages and asks the thumbnail
	 * downloader for 12 thumbnails. Any failure, including a null list at size(), is only logged,
	 * so the caller gets no signal.
	 */
	public static void publishPdfList(ArrayList list,String documentUrl) {
		try {
			ViewerSession.setPageCount(list.size());
			ViewerSession.setDocumentUrl(documentUrl);
			DebugLog.debug("com.ralvotor.app.viewer.ContentDownloader RWBroadcastConstant.VIEWER_PDFLIST_SIZE_AVAILABLE");
			Intent sizeIntent = new Intent(ViewerActions.pdfListSizeAvailable);
			appContext.sendBroadcast(sizeIntent);
			pdfList = list;
			ThumbDownloader thumbDownloader = new ThumbDownloader(appContext);
			thumbDownloader.setThumbFeedUrl(WhiteLabelConfig.thumbUrl + ViewerSession.getVolumeId());
			thumbDownloader.setThumbDirectory(PagePaths.getThumbDirectory(ViewerSession.getVolumeId()));
			thumbDownloader.setThumbFeedFileName(PagePaths.getThumbFeedFileName());
			thumbDownloader.setPageCount(list.size());
			thumbDownloader.startDownload();
		} catch (ContentException e) {
			DebugLog.debug("com.ralvotor.app.viewer.ContentDownloader RWException :: e.message "+e.getMessage());
		} catch (Exception e) {
			DebugLog.debug("com.ralvotor.app.viewer.ContentDownloader Exception :: e.message "+e.getMessage());
		}
	}
	
	/**
	 * Throws when ViewerSession lacks a volume id or type. Otherwise the URL is pdfsUrl + type +
	 * "/" + id, so type "book" and id "42" append "book/42". Request errors are only logged.
	 */
	public void fetchVolumeDetails(PdfViewerActivity activity) throws ContentException {
		if (ViewerSession.getVolumeId() == null || ViewerSession.getVolumeType() == null)throw new ContentException("Some values are null","Volume id or type can not be blank");
		viewerActivity=activity;
		VolumeDetailsRequest webContentRequest=new VolumeDetailsRequest(appContext);
		try{
			webContentRequest.setUrl(WhiteLabelConfig.pdfsUrl + ViewerSession.getVolumeType()+"/"+ViewerSession.getVolumeId());
			webContentRequest.setVolumeDirectory(PagePaths.getVolumeDirectory(ViewerSession.getVolumeId()));
			webContentRequest.setCacheDirectory(PagePaths.getCacheRoot());
			webContentRequest.send();
		}catch(ContentException e){
			DebugLog.debug("com.ralvotor.app.viewer.ContentDownloader RWException :: e.message "+e.getMessage());
		}
		
	}
}
