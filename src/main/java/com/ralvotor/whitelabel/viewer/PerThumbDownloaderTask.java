package com.ralvotor.whitelabel.viewer;

import android.content.Context;
import android.os.AsyncTask;

import com.ralvotor.whitelabel.logging.DebugLog;

import java.util.ArrayList;

/**
 * Fetches missing per-page images in list order, skipping pages whose image is already cached.
 */
public class PerThumbDownloaderTask extends AsyncTask<Void, Void, Void> {
	private static String TAG = "com.ralvotor.app.viewer.PerThumbDownloaderAsync";
	ArrayList thumbs = new ArrayList();
	private String pdfPath;
	private Context context;

	public PerThumbDownloaderTask(Context context, String pdfPath,ArrayList thumbs) 
	{
		this.context = context;
		this.pdfPath = pdfPath;
		this.thumbs = thumbs;
	}

	@Override
	protected Void doInBackground(Void... params) 
	{
		DebugLog.debug(TAG + " doInBackground :: starts ");
		// List index i maps to page number i + 1, so element 0 is page 1.
		for(int i =0 ;i < thumbs.size(); i++)
		{
			// pdf page no
			int pdfNo = i + 1;
			
			// Cancellation is checked only between pages; a download already started runs to
			// completion.
			if (isCancelled()) {
					
					DebugLog.verbose(TAG, "PerThumbDownloaderAsync::doInBackground "
							+ " isCancelled after pdf # " );
					break;
			}		
			else
			{
				// Check if already exists.
				boolean alreadyExists = ThumbDownloader.imageExists(context, pdfNo);
				if (alreadyExists )
				{
					DebugLog.debug(TAG + " doInBackground "
							+ " alreadyExists " );
					continue;
				}
				else
				{
					DebugLog.debug(TAG + " doInBackground "
							+ " already not Exists " );
					// Every element must be a ThumbInfo, or this cast throws and ends the loop.
					String url = ((ThumbInfo)thumbs.get(i)).getPath();
					String appCacheFolder = PagePaths.getPerPdfPath(pdfPath, pdfNo);
					String cacheFolder = PagePaths.getCacheDirectory(pdfPath);
					String imageDir = PagePaths.getImagePath(pdfPath, pdfNo);
					PerPdfDataLoader perPdfDataLoader = new PerPdfDataLoader(context,url,cacheFolder,appCacheFolder,imageDir);
					// A failed page is only logged and the loop carries on with the next page.
					if(!perPdfDataLoader.isSuccess())
					{
						DebugLog.verbose(TAG," Error in thumb ");
					}
				}
			}
			
		}
		return null;
	}


	protected void onPostExecute(Void result) {
		DebugLog.debug(TAG + " onPostExecute :: starts ");
	}

}
