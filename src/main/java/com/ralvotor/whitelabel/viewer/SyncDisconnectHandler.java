/*
 * NetworkManager subclass that downloadPlain builds for its Downloader; when disconnected it only
 * logs, using the tag inherited from NetworkManager.
 */
package com.ralvotor.whitelabel.viewer;

import android.content.Context;

import com.ralvotor.whitelabel.network.NetworkManager;
import com.ralvotor.whitelabel.logging.DebugLog;

class SyncDisconnectHandler extends NetworkManager {
	
	final Downloader downloader;


	SyncDisconnectHandler(Downloader downloader,Context context) {
		super(context);
		this.downloader = downloader;
	}

	@Override
	public void doWhenDisconnected() {
		DebugLog.debug(tag + " downloadFile : doWhenDisconnected No Network Available");
	}
}
