/*
 * Shows a smart-sized banner in a LinearLayout that stays hidden until an ad arrives. The
 * constructor sets the container to GONE. load then builds a new AdView, requests an ad
 * (registering test devices on debuggable builds) and adds the view to the container. Finally it
 * attaches a listener whose onAdLoaded sets the container back to VISIBLE.
 */
package com.ralvotor.whitelabel.ads;

import android.app.Activity;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ralvotor.whitelabel.config.WhiteLabelConfig;
import com.ralvotor.whitelabel.helper.AppUtils;
import com.ralvotor.whitelabel.logging.DebugLog;

public class BannerAd {
        private AdView adView;
        Activity activity;
        AdController controller;
        private AdRequest adRequest;
        LinearLayout container;


    public BannerAd(Activity activity, AdController controller , LinearLayout container){
            this.activity= activity;
            this.controller= controller;
            this.container = container;
            this.container.setVisibility(View.GONE);
        }
        /**
         * Each call makes a fresh AdView and adds it as another child of the container. The unit
         * id is read from WhiteLabelConfig at call time, and an empty id is screened out only by
         * AdController, not here.
         */
        public void load(){
            DebugLog.debug("com.ralvotor.whitelabel.myads.MyBannerAd","getBannerAd ");
            adView = new AdView(activity);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(WhiteLabelConfig.bannerAdUnitId);

            // Debuggable builds register the emulator and this device as test devices
            if(AppUtils.isDebuggable(activity)){
                adRequest =  new com.google.android.gms.ads.AdRequest.Builder()
                        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                        .addTestDevice(Settings.Secure.getString(activity.getContentResolver(),
                                Settings.Secure.ANDROID_ID)).build();
            }else{
                adRequest =  new com.google.android.gms.ads.AdRequest.Builder().build();
            }

            adView.loadAd(adRequest);
            container.addView(adView);
            adView.setAdListener(new BannerAdListener());
        }
    private class BannerAdListener extends AdListener {
        // Called when the banner has loaded.
        @Override
        public void onAdLoaded() {
            DebugLog.debug("com.ralvotor.whitelabel.myads.MyBannerAd", "onLoadFinished()...");
            // Reveals the container hidden in the constructor; if no ad ever loads, the container
            // stays GONE.
            container.setVisibility(View.VISIBLE);
            super.onAdLoaded();
        }
    }
    }
