/*
 * Performs the HTTP traffic for the download package in two ways. postRequest sends a form POST
 * and returns the response body as a string. download fetches a URL through a NetworkManager and
 * stores the body in FileCache under a name derived from the URL, which is how JsonDataProvider
 * later finds it. The success flag records whether the last download reached the rename step
 * without an exception.
 */
package com.ralvotor.whitelabel.download;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URI;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import com.ralvotor.whitelabel.helper.AppUtils;
import com.ralvotor.whitelabel.logging.DebugLog;
import com.ralvotor.whitelabel.network.NetworkManager;
import com.ralvotor.whitelabel.tls.CustomHttpClient;

public class Downloader {
	private String url, fileName;
	private boolean success;
	private Context context;

	public Downloader(String url, Context context) {
		DebugLog.debug("Downloader.Downloader() :: start");
		this.url = url;
		// The URL itself is the cache key, so two requests for the same URL map to the same cache
		// file.
		this.fileName = url;
		this.success = false;
		this.context = context;
		DebugLog.debug("Donloader.Downloader() :: end");
	}

	/**
	 * Returns an empty string when any exception or OutOfMemoryError occurs, so callers cannot
	 * tell a failed request apart from an empty body.
	 */
	public static String postRequest(String url, List list) {
		String result = "";
		try {
			DefaultHttpClient client = new CustomHttpClient();
			HttpPost post = new HttpPost(url);
			DebugLog.info("com.ralvotor.whitelabel.download.Downloader",
					"postHttpResponse url " + url);
			// The User-Agent header is the one UserAgentProvider set, read through AppUtils.getUserAgent.
			post.addHeader("User-Agent", AppUtils.getUserAgent());

			// With a null list the POST is sent with no body.
			if (list != null) {
				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(list);
				post.setEntity(entity);
			}
			HttpResponse res = client.execute(post);
			DebugLog.info("com.ralvotor.whitelabel.download.Downloader",
					"postHttpResponse res= " + res);
			int status = res.getStatusLine().getStatusCode();
			if (status == HttpStatus.SC_OK) {
				DebugLog
						.info("com.ralvotor.whitelabel.download.Downloader",
								"postHttpResponse HttpStatus.SC_OK= "
										+ res.getEntity().getContentLength());
			} else {
				DebugLog.info("com.ralvotor.whitelabel.download.Downloader",
						"postHttpResponse HttpStatus.SC_OK= not");
			}
			// The body is read whatever the status code, so an error page from the server is
			// returned just like a normal reply.
			result = EntityUtils.toString(res.getEntity());
		} catch (OutOfMemoryError e) {
			DebugLog.info("com.ralvotor.whitelabel.download.Downloader",
					"postHttpResponse OutOfMemoryError " + e.getMessage());
		} catch (Exception e) {
			DebugLog.info("com.ralvotor.whitelabel.download.Downloader",
					"postHttpResponse exception " + e.getMessage());

		}
		return result;
	}

	public boolean download() {
		try {
			File cacheDir = FileCache.getCacheDir(context);
			File cacheFile = FileCache.resolveCacheFile(cacheDir, fileName);
			String target = cacheFile.toString();

			// Spaces and '>' are percent-encoded before building the URI, because java.net.URI
			// rejects those raw characters with a URISyntaxException.
			String requestUrl = url.replace(">", "%3E");
			requestUrl = requestUrl.replace(" ", "%20");
			DebugLog.debug("Downloader : url " + requestUrl);
			URI uri = new URI(requestUrl);
			DebugLog.debug("Downloader : NetworkManager starts");

			// NoNetworkHandler supplies the disconnected hook that NetworkManager calls.
			NetworkManager networkManager = new NoNetworkHandler(this, context);
			HttpResponse response = networkManager.getResponse(uri);
			long totalbytes, progress = 0, progress_old = 0;
			totalbytes = response.getEntity().getContentLength();

			
			InputStream is = response.getEntity().getContent();
			// The stream writes to a temporary file that replaces the cache file only once whole,
			// so a failure partway leaves no partial file at the cache path.
			File part = new File(target + ".part");
			FileOutputStream fos = new FileOutputStream(part);
			byte[] buffer = new byte[1024];
			int readcount;
			long total = 0;

			while ((readcount = is.read(buffer)) != -1) {
				total += readcount;

				// percentage downloaded so far, tracked in steps of ten
				
				progress = (total * 100) / totalbytes;
				
				if (progress % 10 == 0 && progress_old != progress) {

					progress_old = progress;
					
				}
				fos.write(buffer, 0, readcount);

			}
			
			is.close();
			
			fos.close();
			// Moves the finished temporary file onto the cache path.
			part.renameTo(cacheFile);
			
			this.success = true;
		} catch (Exception e) {
			// Any exception, including one thrown partway through the stream, marks the download
			// as failed.
			this.success = false;
		}
		DebugLog.debug("Downloader : Download status " + success);
		return this.success;
	}

}
