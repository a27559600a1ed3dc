package com.ralvotor.whitelabel.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.ralvotor.whitelabel.config.WhiteLabelConfig;
import com.ralvotor.whitelabel.download.Downloader;
import com.ralvotor.whitelabel.logging.DebugLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the stored push registration ID and starts a background registration when none is usable,
 * sending the new ID to the backend.
 */
public class GcmHelper {

	GoogleCloudMessaging gcmClient; // GCM Client handler
	/**
	 * messageCounter is not read or written by any code in this class.
	 */
	AtomicInteger messageCounter = new AtomicInteger();
	Context context;
	String registrationId;

	public GcmHelper(Context context) {
		this.context = context;
	}

	/**
	 * Gets the current registration ID for application on GCM service, if there
	 * is one.
	 * 
	 * @return registration ID, or empty string if there is no existing
	 *         registration ID.
	 */
	private String getStoredRegistrationId() {
		final SharedPreferences prefs = getPreferences(context);
		String registrationId = prefs.getString("registration_id", "");

		// An empty string is the "no registration" value, so callers test isEmpty() rather than
		// null.
		if (registrationId.isEmpty()) {
			DebugLog.info("com.ralvotor.whitelabel.helper.GCMHelper",
					"Registration not found.");
			return "";
		} else {
			// Check if app was updated; if so, it must clear the registration
			// ID
			// since the existing regID is not guaranteed to work with the new
			// app version.
			int registeredVersion = prefs.getInt("appVersion",
					Integer.MIN_VALUE);
			int currentVersion = getAppVersion(context);
			// A stored ID is reused only under the exact version code it was saved with; any
			// change, including a downgrade, forces registration again.
			if (registeredVersion != currentVersion) {
				DebugLog.info("com.ralvotor.whitelabel.helper.GCMHelper",
						"App version changed.");
				return "";
			} else {
				DebugLog.info("com.ralvotor.whitelabel.helper.GCMHelper",
						" existing regID " + registrationId);
			}
		}
		return registrationId;
	}

	private void registerInBackground() {
		new GcmRegistrationTask(this).execute(null, null, null);
	}

	/**
	 * Store the regID and the app version in the application's
	 * {@code SharedPreferences}.
	 */
	final void storeRegistrationId(Context context, String regid) {
		final SharedPreferences prefs = getPreferences(context);
		int appVersion = getAppVersion(context);
		DebugLog.info("com.ralvotor.whitelabel.helper.GCMHelper",
				"Saving regId on app version " + appVersion);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("registration_id", regid);
		editor.putInt("appVersion", appVersion);
		// commit() writes synchronously; this runs from the background task, so the caller's
		// thread is not the UI thread.
		editor.commit();
	}

	/**
	 * @return Application's version code from the {@code PackageManager}.
	 */
	@SuppressWarnings("deprecation")
	private static int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// A missing own package is treated as fatal and surfaces as an unchecked exception to
			// the caller.
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	/**
	 * @return Application's {@code SharedPreferences}.
	 */
	private SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences("gcm_data", Context.MODE_PRIVATE);
	}

	/**
	 * Sends the registration ID to the backend
	 * 
	 * @return true if the backend accepted the registration ID
	 */
	final boolean sendRegistrationIdToBackend() {
		// Starts true, so a response with "status": true, or one that parses without error, counts
		// as accepted.
		boolean status = true;
		DebugLog.info("com.ralvotor.whitelabel.helper.GCMHelper",
				" sendRegistrationIdToBackend regiID = " + registrationId);
		String url = WhiteLabelConfig.gcmUrl + "registerdevice";
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
		nameValuePairs.add(new BasicNameValuePair("regId", registrationId));
		nameValuePairs.add(new BasicNameValuePair("device_info", 
				AppUtils.getDeviceInfo(context))); 
		String response = Downloader.postRequest(url, nameValuePairs);
		DebugLog.info("com.ralvotor.whitelabel.helper.GCMHelper",
				" sendRegistrationIdToBackend response = " + response);
		JSONObject jObj = null;
		try {
			jObj = new JSONObject(response);
			DebugLog.info("com.ralvotor.whitelabel.helper.GCMHelper",
					" loadLookupdata jObj " + jObj);
			// a false status means the backend rejected the registration
			if (!jObj.getBoolean("status")) {
				// The error message is read but not used; a missing "error" object throws
				// JSONException and still ends with false.
				JSONObject error = jObj.getJSONObject("error");
				error.getString("message");
				status = false;
			}

		} catch (JSONException e) {
			DebugLog.info("com.ralvotor.whitelabel.helper.GCMHelper", "JSONException " + e.getMessage());
			status = false;
		}
		DebugLog.info("com.ralvotor.whitelabel.helper.GCMHelper", "sendRegistrationIdToBackend status" + status);
		return status;
	}

	/**
	 * Loads the stored registration ID and registers in the background when
	 * there is none and a sender ID is configured.
	 */
	public void register() {
		gcmClient = GoogleCloudMessaging.getInstance(context);
		registrationId = getStoredRegistrationId();
		// Registration is skipped when the sender ID is blank, so apps without a configured sender
		// never contact the service.
		if (registrationId.isEmpty() && WhiteLabelConfig.gcmSenderId.trim().length() > 0) {
			registerInBackground();
		}
	}

}
