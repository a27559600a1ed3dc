/*
 * Gives the viewer access to cached page thumbnails and starts their download. A configured
 * instance launches ThumbDownloaderTask, whose result list comes back through storeThumbs to
 * ContentDownloader. The static lookups read the session volume id. getImage also needs the
 * context stored by the most recent constructor call, so an instance must be created first.
 */
package com.ralvotor.whitelabel.viewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ralvotor.whitelabel.catalog.ContentException;
import com.ralvotor.whitelabel.logging.DebugLog;

import java.io.File;
import java.util.ArrayList;

public class ThumbDownloader 
{
	private static Context appContext;
	private static String TAG = "com.ralvotor.app.viewer.ThumbDownloader";
	String thumbFeedFileName ;
	private String thumbFeedUrl;
	private String thumbDirectory;
	private int pageCount = 0;
	
	public ThumbDownloader(Context context)
	{
		appContext = context;
	}

	public static void storeThumbs(ArrayList list)
	{
		ContentDownloader.startDownloads(list);
	}
	
	public static boolean imageExists(Context context,int position) 
	{
		boolean status = false;
		DebugLog.debug(TAG + " CheckImageExist :: pagenum " + position);
		String file = PagePaths.getImagePath(ViewerSession.getVolumeId(),position);

		// Existence is judged by FileCache, while getImage resolves the file through PagePaths.
		File pdfImage = FileCache.getCachedFile(context, file);
		if (pdfImage != null) {
			status = true;
		} else {
			status = false;
		}	
		DebugLog.debug(TAG + " CheckImageExist :: status " + status);
		return status;
	}
	
	public static Bitmap getImage(int pageNo) 
	{
		Bitmap bitmap = null;

		String pdfThumb = PagePaths.getImagePath(ViewerSession.getVolumeId(),pageNo);
		DebugLog.debug(TAG + " getImage :: path " + pdfThumb);

		File pdfImage = PagePaths.resolveFile(appContext, pdfThumb);
		// Returns null when the file cannot be resolved or decoding fails, including on
		// OutOfMemoryError.
		if (pdfImage != null) 
		{

			try {
				bitmap = BitmapFactory.decodeFile(pdfImage.getAbsolutePath());
			} 
			catch (OutOfMemoryError oute) 
			{
				DebugLog.debug(TAG + " getImage OutOfMemoryError :: e " + oute.getMessage());
			} 
			catch (Exception e) 
			{
				DebugLog.debug(TAG + " getImage Exception :: e " + e.getMessage());
			}
		}

		return bitmap;
	}
		public void startDownload() throws ContentException 
		{

			// All four setters must be called with non-null values and a non-zero page count
			// before starting; otherwise ContentException is thrown.
			if ((thumbDirectory == null) || (thumbFeedFileName == null) || (thumbFeedUrl == null) || (pageCount == 0)) {
				throw new ContentException("Some values are null", "Some values are null");
			}

			new ThumbDownloaderTask(appContext, thumbFeedUrl, thumbDirectory, thumbFeedFileName, pageCount).execute();
		}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public void setThumbFeedUrl(String thumbFeedUrl) {
		this.thumbFeedUrl = thumbFeedUrl;
	}

	public void setThumbDirectory(String thumbDirectory) {
		this.thumbDirectory = thumbDirectory;
	}

	public void setThumbFeedFileName(String thumbFeedFileName) {
		this.thumbFeedFileName = thumbFeedFileName;
	}
}
