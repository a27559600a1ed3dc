package com.ralvotor.whitelabel.download;

import android.content.Context;

import com.ralvotor.whitelabel.logging.DebugLog;
import com.ralvotor.whitelabel.network.NetworkManager;

/**
 * NetworkManager subclass created by Downloader.download; when there is no connection, its
 * disconnected hook only writes a debug log line.
 */
class NoNetworkHandler extends NetworkManager {
	final Downloader downloader;

	NoNetworkHandler(Downloader downloader, Context context) {
		super(context);
		this.downloader = downloader;
	}

	@Override
	public void doWhenDisconnected() {

		DebugLog.debug("Downloader : No Network Available ");
	}
}
