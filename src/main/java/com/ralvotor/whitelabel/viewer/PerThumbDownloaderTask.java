/*
 * Walks a list of thumb entries in the background and fetches the image of each page not yet
 * cached, using one PerPdfDataLoader per page. List position i maps to page i + 1. Each entry must
 * be a ThumbInfo, whose path is used as the download URL.
 */
package com.ralvotor.whitelabel.viewer;

import android.content.Context;
import android.os.AsyncTask;

import com.ralvotor.whitelabel.logging.DebugLog;

import java.util.ArrayList;

public class PerThumbDownloaderTask extends AsyncTask<Void, Void, Void> {
	private static String TAG = "com.ralvotor.app.viewer.PerThumbDownloaderAsync";
	ArrayList thumbs = new ArrayList();
	private String volumeId;
	private Context context;

	public PerThumbDownloaderTask(Context context, String volumeId,ArrayList thumbs) 
	{
		this.context = context;
		this.volumeId = volumeId;
		this.thumbs = thumbs;
	}

	@Override
	protected Void doInBackground(Void... params) 
	{
		DebugLog.debug(TAG + " doInBackground :: starts ");
		for(int i =0 ;i < thumbs.size(); i++)
		{
			// pdf page no
			int pdfNo = i + 1;
			
			// Cancellation is checked before each page, so a cancelled task stops at the next page
			// instead of partway through a download.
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
					String url = ((ThumbInfo)thumbs.get(i)).getPath();
					// These paths come from this task's volumeId, while the existence check above
					// reads the session's volume id.
					String fileName = PagePaths.getPerPdfPath(volumeId, pdfNo);
					String targetDir = PagePaths.getCacheDirectory(volumeId);
					String imagePath = PagePaths.getImagePath(volumeId, pdfNo);
					PerPdfDataLoader perPdfDataLoader = new PerPdfDataLoader(context,url,targetDir,fileName,imagePath);
					// A failed page is only logged, and the loop moves on to the next page.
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
