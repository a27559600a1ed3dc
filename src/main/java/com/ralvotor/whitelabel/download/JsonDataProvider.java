package com.ralvotor.whitelabel.download;

import android.content.Context;

import java.io.File;

import com.ralvotor.whitelabel.helper.AppUtils;
import com.ralvotor.whitelabel.logging.DebugLog;

public class JsonDataProvider {

	private String url = "";
	Context context;
	private String data = "";

	public JsonDataProvider(Context context, String url) {
		this.context = context;
		this.url = url;
	}

	public String loadData() {
		data = null;
		File file = FileCache.getCacheFile(context, url);

		// When online the file is always downloaded again; the cache is used offline, or when the
		// download fails.
		if (file != null && AppUtils.isNetworkAvailable(context) == false) {
			// From local cache
			data = AppUtils.readFile(file);
		} else {

			// Download From Server

			Downloader downloader = new Downloader(url, context);
			boolean status = downloader.download();
			if (status) {
				DebugLog
						.info("JsonDataProvider : getDownloadedData :: success download");

				file = FileCache.getCacheFile(context, url);
				if (file != null) {
					data = AppUtils.readFile(file);

				}
			} else if (file != null) {
				data = AppUtils.readFile(file);
			}
		}
		// Returns null when there is no cache and the file can't be downloaded.
		return data;
	}
}
