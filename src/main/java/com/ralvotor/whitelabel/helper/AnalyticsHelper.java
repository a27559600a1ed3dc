package com.ralvotor.whitelabel.helper;

import android.app.Activity;
import android.content.Context;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.ralvotor.whitelabel.config.WhiteLabelConfig;
import com.ralvotor.whitelabel.logging.DebugLog;

/**
 * Static holder for one analytics tracker shared by the whole process.
 */
public class AnalyticsHelper {
	static private GoogleAnalytics trackerManager;
	static private Tracker tracker;
	private static String logTag = "AnalyticsHelper";
	private static Context appContext;

	/**
	 * INIT --- sets up the tracker; tracking calls do it themselves when it
	 * has not been done yet
	 * 
	 * @param context
	 */
	public static void init(Context context) {
		appContext = context.getApplicationContext();
		trackerManager = GoogleAnalytics.getInstance(appContext);
		tracker = trackerManager
				.getTracker(WhiteLabelConfig.analyticsTrackingId);
	}

	/**
	 * Track Activity
	 * 
	 * @param activityTag
	 *            activity name so it can be seen on the flow chart
	 * @param cntx
	 *            context of the activity
	 */
	public static void trackScreen(String activityTag, Activity cntx) {
		if (AppUtils.isDebuggable(cntx)) {
			DebugLog.debug(logTag + "Debug Tracked :: " + activityTag);
		} else {
			if (tracker == null) {
				AnalyticsHelper.init(cntx);
			}
			// The empty-string prefix turns a null tag into the text "null" rather than passing
			// null to the tracker.
			tracker.sendView("" + activityTag);
		}
	}

	/**
	 * Track an event; in debug builds the event is only logged
	 * 
	 * @param category
	 *            main category where the action is reported
	 * @param actionValue
	 *            the action itself
	 * @param label
	 *            supporting label
	 * 
	 * @param value
	 *            optional value.. can be null
	 * @param cntx
	 *            context of the activity
	 */
	public static void trackEvent(String category, String actionValue, String label,
			Long value, Activity cntx) {
		// Prefers the context stored by init so the debuggable check uses the same context after
		// the first init; before init it falls back to the activity.
		if (AppUtils.isDebuggable(appContext != null ? appContext : cntx)) {
			DebugLog.debug(logTag + "Debug Tracked Event::category= " + category
					+ " action= " + actionValue + " label= " + label
					+ " opt_value= " + value);
		} else {
			if (tracker == null) {
				AnalyticsHelper.init(cntx);
			}
			// Category and label are sent with a ":" prefix while the action is sent as is;
			// value may be null.
			tracker.sendEvent(":" + category, actionValue, ":" + label, value);
		}
	}
}
