package com.ralvotor.whitelabel.helper;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * Describes the device and the app in one line of text; sent as device_info when the push
 * registration ID goes to the backend.
 */
public class DeviceInfo {

	private Context context;

	public DeviceInfo(Context context) {
		this.context = context;
	}

	public String getInfoString() {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Fields are "; "-separated key=value pairs. widthPixels and heightPixels follow the
		// current orientation, so screen swaps between portrait and landscape.
		return "manufacturer=" + Build.MANUFACTURER
				+ "; model=" + Build.MODEL
				+ "; os=Android " + Build.VERSION.RELEASE
				+ "; sdk=" + Build.VERSION.SDK_INT
				+ "; screen=" + metrics.widthPixels + "x" + metrics.heightPixels
				+ "; density=" + metrics.densityDpi
				+ "; package=" + context.getPackageName()
				+ "; app_version=" + AppUtils.getAppVersionName(context)
				+ "; app_version_code=" + AppUtils.getAppVersionCode(context);
	}
}
