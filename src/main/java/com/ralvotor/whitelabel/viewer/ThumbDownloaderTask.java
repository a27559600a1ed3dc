/*
 * Loads the thumb list for one volume off the main thread through ThumbLoader, then hands it to
 * ThumbDownloader.storeThumbs to begin the downloads.
 */
package com.ralvotor.whitelabel.viewer;

import android.content.Context;
import android.os.AsyncTask;

import com.ralvotor.whitelabel.logging.DebugLog;

import java.util.ArrayList;

public class ThumbDownloaderTask extends AsyncTask<Void, Void, Void> {
	private static String TAG = "com.ralvotor.app.viewer.ThumbDownloaderAsync";
	ArrayList thumbs = new ArrayList();
	private String thumbDirectory;
	private String thumbFeedUrl;
	private String thumbFeedFileName;
	private int pageCount;
	private Context context;

	public ThumbDownloaderTask(Context context,String thumbFeedUrl, String thumbDirectory, String thumbFeedFileName,int pageCount) 
	{
		this.context = context;
		this.thumbDirectory = thumbDirectory;
		this.thumbFeedFileName = thumbFeedFileName;
		this.thumbFeedUrl = thumbFeedUrl;
		this.pageCount = pageCount;
	}

	@Override
	protected Void doInBackground(Void... params) {
		DebugLog.debug(TAG + " doInBackground :: starts ");
		
		// The thumb feed path comes from the session volume id, not from the paths given to this
		// task.
		String thumbFeedPath = PagePaths.getThumbFeedPath(ViewerSession.getVolumeId());
		
		ThumbLoader thumbLoader = new ThumbLoader(context,thumbFeedUrl,thumbDirectory,thumbFeedFileName,thumbFeedPath,pageCount);
		// Replaces the field's initial empty list, which onPostExecute then reads.
		thumbs = thumbLoader.getThumbs();
		
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		DebugLog.debug(TAG + " onPostExecute :: starts ");
		// Runs on the main thread after doInBackground returns, so the list is complete before
		// downloads start. A cancelled task skips this step and starts no downloads.
		ThumbDownloader.storeThumbs(thumbs);
	}
}
