package com.ralvotor.whitelabel.viewer;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.ralvotor.whitelabel.catalog.ViewerActions;
import com.ralvotor.whitelabel.logging.DebugLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Makes sure each page's PDF is on disk, in page order, downloading the missing ones. Element i of
 * the list is the PDF url of page i + 1. Each page that is there is queued for its best-fit images;
 * a page whose download fails, or brings no PDF, is reported with the pdfDownloadedError broadcast.
 */
public class PageValidator extends AsyncTask<Void, Integer, Void> {
	private static String TAG = "com.ralvotor.app.viewer.PageValidator";
	/**
	 * Static, so isValidPage uses the context of the most recently constructed validator.
	 */
	private static Context appContext;
	private String volumeId;
	private ArrayList pdfList;

	public PageValidator(Context context, String volumeId, ArrayList pdfList) {
		appContext = context;
		this.volumeId = volumeId;
		this.pdfList = pdfList;
	}

	/**
	 * A page is valid once its whole PDF is on disk; a download is moved to the page's path only
	 * when it has finished.
	 */
	public static boolean isValidPage(int pageNumber) {
		if (appContext == null)
			return false;
		// This checks the session's volume, not any validator's volumeId.
		return new File(PagePaths.pdfPagePath(appContext, ViewerSession.getVolumeId(), pageNumber)).exists();
	}

	/**
	 * An answer that is not a PDF (an error page) is no page.
	 */
	private static boolean isPdf(File file) {
		byte[] head = new byte[4];
		try {
			FileInputStream input = new FileInputStream(file);
			int count = input.read(head);
			input.close();
			// A file shorter than four bytes, or one not starting with "%PDF", is rejected.
			return count == 4 && new String(head, "US-ASCII").equals("%PDF");
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		for (int i = 0; i < pdfList.size(); i++) {
			int pageNumber = i + 1;
			// Cancelling stops before the next page. It does not interrupt a download in progress.
			if (isCancelled()) {
				DebugLog.debug(TAG + " doInBackground :: cancelled before page " + pageNumber);
				break;
			}
			File pdf = new File(PagePaths.pdfPagePath(appContext, volumeId, pageNumber));
			if (!pdf.exists()) {
				String volumeDirectory = PagePaths.getVolumeDirectory(volumeId);
				Downloader downloader = new Downloader(appContext, (String) pdfList.get(i), volumeDirectory, ".temp");
				// This is the same ".temp" file the downloader writes to, and every page reuses
				// it.
				File temp = new File(PagePaths.getDownloadDir(appContext, volumeDirectory), ".temp");
				if (downloader.downloadPlain() && isPdf(temp)) {
					temp.renameTo(pdf);
				} else {
					DebugLog.debug(TAG + " doInBackground :: download failed page " + pageNumber);
					Intent intent = new Intent(ViewerActions.pdfDownloadedError);
					intent.putExtra("pagenum", pageNumber);
					intent.putExtra("ERROR_TYPE", "network");
					appContext.sendBroadcast(intent);
					// A failed page skips publishProgress, so no best-fit work is queued for it.
					// Later pages are still tried.
					continue;
				}
			}
			publishProgress(pageNumber);
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(Integer... pages) {
		// Runs on the UI thread, once for each page whose PDF is on disk.
		BestFitQueue.enqueue(appContext, pages[0].intValue());
	}
}
