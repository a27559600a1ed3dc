package com.ralvotor.whitelabel.viewer;

import android.content.Context;
import android.os.AsyncTask;

import com.ralvotor.whitelabel.logging.DebugLog;

import java.util.ArrayList;

/**
 * Builds the thumbnail list off the main thread, then hands it to ContentDownloader on the main
 * thread.
 */
public class ThumbDownloaderTask extends AsyncTask<Void, Void, Void> {
	private static String TAG = "com.ralvotor.app.viewer.ThumbDownloaderAsync";
	ArrayList thumbs = new ArrayList();
	private String pdfPath;
	private String documentPath;
	private String cacheDirectory;
	private int pageCount;
	private Context context;

	public ThumbDownloaderTask(Context context,String documentPath, String pdfPath, String cacheDirectory,int pageCount) 
	{
		this.context = context;
		this.pdfPath = pdfPath;
		this.cacheDirectory = cacheDirectory;
		this.documentPath = documentPath;
		this.pageCount = pageCount;
	}

	@Override
	protected Void doInBackground(Void... params) {
		DebugLog.debug(TAG + " doInBackground :: starts ");
		
		// The image directory comes from the session volume id, not from the paths given to this
		// task.
		String imageDir = PagePaths.getImageDirectory(ViewerSession.getVolumeId());
		
		ThumbLoader thumbLoader = new ThumbLoader(context,documentPath,pdfPath,cacheDirectory,imageDir,pageCount);
		thumbs = thumbLoader.getThumbs();
		
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		DebugLog.debug(TAG + " onPostExecute :: starts ");
		// Runs only after doInBackground has finished, so thumbs already holds the loader's
		// result.
		ThumbDownloader.storeThumbs(thumbs);
	}
}
