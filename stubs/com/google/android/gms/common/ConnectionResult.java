/*
 * Stand-in for Google Play Services' ConnectionResult (com.google.android.gms.common), which
 * needs the Play Services app on the device. Only the result code the app reads.
 */
package com.google.android.gms.common;

public class ConnectionResult {

    /** The services are present and usable. */
    public static final int SUCCESS = 0;
}
