package com.ralvotor.whitelabel.ads;

import com.ralvotor.whitelabel.logging.DebugLog;

/**
 * Logs each interstitial event. On load it shows the ad immediately, with no user trigger.
 */
class InterstitialAdListener extends com.google.android.gms.ads.AdListener {
    /**
     * Set once in the constructor. It is read to reach the ad instance that loadInterstitialAd
     * stored on the helper.
     */
    final InterstitialAdHelper adHelper;

    // Called when the ad has loaded; shows it right away.
    @Override
    public void onAdLoaded() {
        DebugLog.debug("com.ralvotor.whitelabel.myads.MyInterstitialAd","onAdLoaded()");
        // The ad is shown only when this check on the ad instance passes, so a load callback alone
        // never forces display.
        if (adHelper.interstitialAd.isLoaded()) {
            adHelper.interstitialAd.show();
        }
    }

    // Called when the ad failed to load.
    @Override
    public void onAdFailedToLoad(int errorCode) {
        DebugLog.debug("com.ralvotor.whitelabel.myads.MyInterstitialAd","onFailedToReceiveAd ("+errorCode+")");
    }

    // Called when the ad is opened.
    @Override
    public void onAdOpened() {
        DebugLog.debug("com.ralvotor.whitelabel.myads.MyInterstitialAd","onAdOpened()");
    }

    // Called when the ad is closed.
    @Override
    public void onAdClosed() {
        DebugLog.debug("com.ralvotor.whitelabel.myads.MyInterstitialAd","onAdClosed()");
    }

    // Called when the user leaves the application through the ad.
    @Override
    public void onAdLeftApplication() {
        DebugLog.debug("com.ralvotor.whitelabel.myads.MyInterstitialAd","onAdLeftApplication()");
    }

    InterstitialAdListener(InterstitialAdHelper adHelper) {
        super();
        this.adHelper = adHelper;
    }
}
