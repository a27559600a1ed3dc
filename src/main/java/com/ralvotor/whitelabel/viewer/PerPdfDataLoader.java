/*
 * Makes sure one page image is available locally. If the image already resolves, nothing else
 * happens; otherwise the given URL is downloaded to the cache and the image is resolved again. The
 * whole check runs inside the constructor on the caller's thread, and isSuccess reports its
 * outcome.
 */
package com.ralvotor.whitelabel.viewer;

import android.content.Context;

import com.ralvotor.whitelabel.logging.DebugLog;

import java.io.File;

public class PerPdfDataLoader {

	private static String TAG = "com.ralvotor.app.viewer.PerPdf_ThumbLoader";
	private boolean success  =  false;
	
	public PerPdfDataLoader(Context context,String url,String targetDir,String fileName,String imageFile) {
		success = loadPerPdfData(context,url,targetDir,fileName,imageFile);
	}
	
	public boolean isSuccess() {
		return success;
	}

	public boolean loadPerPdfData(Context context,String url,String targetDir,String fileName,String imageFile)
	{
		boolean status = true;
		
		DebugLog.debug(TAG," getperPdfData :start" + imageFile);
		
		File file = PagePaths.resolveFile(context,imageFile);
		
		DebugLog.debug(TAG," getperPdfData : :file="+file);

		if (file == null) 
		{
			Downloader downloader = new Downloader(context,url,targetDir,fileName);
			// A download that reports success but still leaves the image unresolvable yields
			// false.
			if (downloader.downloadToCache()) 
			{
				file = PagePaths.resolveFile(context, imageFile);
				if (file != null)
					return true;
			} 
			else 
			{
				DebugLog.verbose(TAG,
						"getperMemDownData :file download failed");
			}
			
			status = false;
		}
		
		return status;
	}
}
