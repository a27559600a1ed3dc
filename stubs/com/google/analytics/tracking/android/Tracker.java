/*
 * Stand-in for Google Analytics v2's Tracker (com.google.analytics.tracking.android): records
 * each screen view and event hit in the log (tag "GAv2") under its tracking id, instead of
 * sending it to Google's servers.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {

    private static final String TAG = "GAv2";

    private final String trackingId;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void sendView(String appScreen) {
        Log.i(TAG, trackingId + " view: " + appScreen);
    }

    public void sendEvent(String category, String action, String label, Long value) {
        Log.i(TAG, trackingId + " event: category=" + category + " action=" + action
                + " label=" + label + " value=" + value);
    }
}
