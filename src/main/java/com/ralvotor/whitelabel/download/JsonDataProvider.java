package com.ralvotor.whitelabel.download;

import android.content.Context;

import java.io.File;

import com.ralvotor.whitelabel.helper.AppUtils;
import com.ralvotor.whitelabel.logging.DebugLog;

public class JsonDataProvider {

	JsonDataProvider self = JsonDataProvider.this;
	private String url = "";
	Context context;
	private String data = "";

	public JsonDataProvider(Context mContext, String mUrl) {
		context = mContext;
		url = mUrl;
	}

	public String loadData() {
		data = null;
		File file = FileCache.getCacheFile(context, url);

		// The cache is used only when offline; when online the file is always downloaded again.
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
			}
		}
		// Returns null when offline with no cache, or when the download fails.
		return data;
	}
}
