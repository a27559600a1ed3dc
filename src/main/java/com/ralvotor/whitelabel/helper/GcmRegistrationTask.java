package com.ralvotor.whitelabel.helper;

import android.os.AsyncTask;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.ralvotor.whitelabel.config.WhiteLabelConfig;
import com.ralvotor.whitelabel.logging.DebugLog;

import java.io.IOException;

/**
 * Runs the blocking register call off the UI thread and writes the resulting ID back into its
 * owner GcmHelper.
 */
class GcmRegistrationTask extends AsyncTask<Object, Object, Object> {

	final GcmHelper owner;

	GcmRegistrationTask(GcmHelper owner) {
		this.owner = owner;
	}

	@Override
	protected Object doInBackground(Object... params) {
		String msg = "";
		try {
			// Creates the client here too in case the owner's client has not been set up yet.
			if (owner.gcmClient == null) {
				owner.gcmClient = GoogleCloudMessaging.getInstance(owner.context);
			}
			owner.registrationId = owner.gcmClient.register(WhiteLabelConfig.gcmSenderId);
			msg = "Device registered, registration ID=" + owner.registrationId;
			DebugLog.info("com.ralvotor.whitelabel.helper.GCMHelper", msg);
			// Persist the regID - no need to register again. Only an ID the backend accepted is
			// stored, so after a rejection or a failed call the next register() sends it again.
			if (owner.sendRegistrationIdToBackend())
				owner.storeRegistrationId(owner.context, owner.registrationId);
		} catch (IOException ex) {
			// On IOException nothing is stored, so the next register() call tries again.
			msg = "Error :" + ex.getMessage();
		}
		return msg;
	}

	@Override
	protected void onPostExecute(Object msg) {
	}
}
