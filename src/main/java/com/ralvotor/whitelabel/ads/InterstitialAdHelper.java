/*
 * Loads a full-screen interstitial ad and shows it as soon as it arrives. The constructor starts
 * loading at once, and loadInterstitialAd builds the request, registering test devices on
 * debuggable builds. It then attaches an InterstitialAdListener, which reads the interstitialAd
 * field back and calls show once the ad has loaded.
 */
package com.ralvotor.whitelabel.ads;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ralvotor.whitelabel.config.WhiteLabelConfig;
import com.ralvotor.whitelabel.helper.AppUtils;
import com.ralvotor.whitelabel.logging.DebugLog;

public class InterstitialAdHelper {

    /**
     * Package-private so InterstitialAdListener can call isLoaded and show on it; each load
     * replaces it with a new instance.
     */
    InterstitialAd interstitialAd;
    private AdRequest adRequest;
    private Context context;
    public InterstitialAdHelper(Context context){
        this.context = context;
        loadInterstitialAd(context);
    }

    /**
     * Only logs; a load already started is not cancelled.
     */
    public void stopLoading() {
        DebugLog.debug("com.ralvotor.whitelabel.myads.MyInterstitialAdCant StoploadingAd");
    }

    public void loadInterstitialAd(Context context) {
        DebugLog.debug("com.ralvotor.whitelabel.myads.MyInterstitialAd getInterstitialAd ");

        // The context is cast to Activity, so passing any other kind of Context throws
        // ClassCastException here.
        interstitialAd = new InterstitialAd((Activity)context);
        interstitialAd.setAdUnitId(WhiteLabelConfig.interstitialAdUnitId);

        // Debuggable builds register the emulator and this device as test devices
        if(AppUtils.isDebuggable(context)){
            adRequest =  new com.google.android.gms.ads.AdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .addTestDevice(Settings.Secure.getString(context.getContentResolver(),
                            Settings.Secure.ANDROID_ID)).build();
        }else{
            adRequest =  new com.google.android.gms.ads.AdRequest.Builder().build();
        }

        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new InterstitialAdListener(this));
    }


}
