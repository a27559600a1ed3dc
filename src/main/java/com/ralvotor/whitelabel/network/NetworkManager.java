/*
 * Puts a connectivity check in front of HttpRequester.execute. It asks ConnectivityManager for an
 * active network and sends the GET only when one exists. Subclasses can override
 * doWhenDisconnected and reassign tag for their log lines.
 */
package com.ralvotor.whitelabel.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.net.URI;

import org.apache.http.HttpResponse;

import com.ralvotor.whitelabel.logging.DebugLog;

/**
 * Runs a GET when a network is available. Without one it calls doWhenDisconnected, which
 * subclasses override, and gives null.
 */
public class NetworkManager {

	protected String tag = "com.ralvotor.whitelabel.network.NetworkManager";
	private Context context;

	public NetworkManager(Context context) {
		this.context = context;
	}

	public HttpResponse getResponse(URI url) throws IOException {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo gives null when no network is up. A network that exists but is not
		// yet connected still passes this check.
		NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
		if (activeNetwork == null) {
			doWhenDisconnected();
			// Callers must handle a null response as well as an IOException.
			return null;
		}
		DebugLog.debug(tag + " : getResponse " + url);
		return HttpRequester.execute(url);
	}

	public void doWhenDisconnected() {
	}
}
