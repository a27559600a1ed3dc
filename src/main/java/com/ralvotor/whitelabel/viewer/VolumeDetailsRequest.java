package com.ralvotor.whitelabel.viewer;

import android.content.Context;
import android.os.AsyncTask;

import com.ralvotor.whitelabel.catalog.ContentException;
import com.ralvotor.whitelabel.helper.AppUtils;
import com.ralvotor.whitelabel.logging.DebugLog;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the volume's pages off the main thread: each page's number, PDF url and password. The
 * answer is kept encrypted in the volume's folder, so a volume opened before needs no network.
 * The passwords go into ViewerSession, and the PDF urls, in page order, to
 * ContentDownloader.publishPdfList.
 */
public class VolumeDetailsRequest extends AsyncTask<Void, Void, ArrayList> {
	private static String TAG = "com.ralvotor.app.viewer.VolumeDetailsRequest";
	private static String detailsFile = "details.enc";
	private Context context;
	private String url;
	private String volumeDirectory;
	private String cacheDirectory;

	public VolumeDetailsRequest(Context context) {
		this.context = context;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setVolumeDirectory(String volumeDirectory) {
		this.volumeDirectory = volumeDirectory;
	}

	public void setCacheDirectory(String cacheDirectory) {
		this.cacheDirectory = cacheDirectory;
	}

	public void send() throws ContentException {
		// Checked before execute so that a missing value throws to the caller, not on the
		// background thread.
		if ((url == null) || (volumeDirectory == null) || (cacheDirectory == null)) {
			throw new ContentException("Some values are null", "Some values are null");
		}
		execute();
	}

	@Override
	protected ArrayList doInBackground(Void... params) {
		// The cache folder is joined to cacheDirectory with no separator, so cacheDirectory starts
		// with a slash: "/vols" and volume "42" give <cache>/vols/42/details.enc.
		File file = new File(context.getCacheDir() + cacheDirectory + "/" + volumeDirectory, detailsFile);
		if (!file.exists()) {
			// Fetched only when no saved answer exists; otherwise the saved copy is read with no
			// network.
			Downloader downloader = new Downloader(context, url, volumeDirectory, detailsFile);
			downloader.downloadEncrypted(context);
		}
		ArrayList pdfList = parsePages(AppUtils.readEncryptedFile(context, file));
		if (pdfList == null) {
			// an answer that can't be read is fetched again next time
			file.delete();
		}
		return pdfList;
	}

	private ArrayList parsePages(String data) {
		ArrayList pdfList = null;
		try {
			JSONObject json = new JSONObject(data);
			// A false status leaves the list null, which also deletes the saved answer so it is
			// fetched again.
			if (json.getBoolean("status")) {
				JSONArray pages = json.getJSONArray("data");
				// Set from the array length before any page is added.
				ViewerSession.setPageCount(pages.length());
				pdfList = new ArrayList();
				for (int i = 0; i < pages.length(); i++) {
					JSONObject page = pages.getJSONObject(i);
					// "num" is sent as a string; a value that is not a number throws, and the
					// whole result becomes null.
					ViewerSession.addPage(Integer.parseInt(page.getString("num")), page.getString("password"));
					// The urls keep the array's order, which is the order publishPdfList receives.
					pdfList.add(page.getString("url"));
				}
			}
		} catch (Exception e) {
			DebugLog.debug(TAG + " parsePages :: Exception " + e.getMessage());
			pdfList = null;
		}
		return pdfList;
	}

	@Override
	protected void onPostExecute(ArrayList pdfList) {
		// Nothing is published when the answer was unreadable or its status was false.
		if (pdfList != null) {
			ContentDownloader.publishPdfList(pdfList, url);
		}
	}
}
