/*
 * Stand-in for AdMob's AdRequest (Google Play Services ads): a request for an ad, built with its
 * Builder, naming the devices that get test ads.
 */
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {

    /** The device id that stands for any emulator. */
    public static final String DEVICE_ID_EMULATOR = "emulator";

    /** An ad unit id was missing or the request could not be made. */
    static final int ERROR_CODE_INVALID_REQUEST = 1;

    final List<String> testDevices;

    private AdRequest(List<String> testDevices) {
        this.testDevices = testDevices;
    }

    public static class Builder {

        private final List<String> testDevices = new ArrayList<String>();

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(new ArrayList<String>(testDevices));
        }
    }
}
