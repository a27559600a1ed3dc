/*
 * Stand-in for AdMob's AdSize (Google Play Services ads): the size of a banner, in dp.
 */
package com.google.android.gms.ads;

public class AdSize {

    /** As wide as its parent, 50 dp high. */
    public static final AdSize SMART_BANNER = new AdSize(-1, 50);

    /** Width in dp, or -1 for the full width of the parent. */
    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
