/*
 * Runs HTTP GETs through a new CustomHttpClient for each call. execute hands back the raw response
 * and lets IOException through. fetch reads the body only for a 200 and turns every other outcome
 * into a logged null.
 */
package com.ralvotor.whitelabel.network;

import java.io.IOException;
import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import com.ralvotor.whitelabel.logging.DebugLog;
import com.ralvotor.whitelabel.tls.CustomHttpClient;

/**
 * Plain GET requests through CustomHttpClient.
 */
public class HttpRequester {

	/**
	 * Returns the body of a GET on url, or null when the request fails or the status is not 200.
	 */
	public static String fetch(String url) {
		String result = null;
		try {
			// A malformed url makes new URI throw URISyntaxException. The catch below logs it the
			// same way as a network failure.
			HttpResponse response = execute(new URI(url));
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result = EntityUtils.toString(response.getEntity());
			} else {
				// Any status other than 200 leaves result null, including other 2xx codes such as
				// 204.
				DebugLog.info("com.ralvotor.whitelabel.network.HttpRequester",
						"fetch status " + response.getStatusLine().getStatusCode() + " url " + url);
			}
		} catch (Exception e) {
			DebugLog.info("com.ralvotor.whitelabel.network.HttpRequester",
					"fetch exception " + e.toString());
		}
		return result;
	}

	public static HttpResponse execute(URI url) throws IOException {
		// Each request builds its own client, so no connection manager is shared between calls.
		DefaultHttpClient client = new CustomHttpClient();
		HttpGet get = new HttpGet(url);
		return client.execute(get);
	}
}
