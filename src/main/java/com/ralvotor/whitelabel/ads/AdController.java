/*
 * Starts a banner ad as soon as it is built: the constructor calls start, which hands the
 * activity, this controller and the container to a new BannerAd only when
 * WhiteLabelConfig.bannerAdUnitId is non-empty.
 */
package com.ralvotor.whitelabel.ads;

import android.app.Activity;
import android.widget.LinearLayout;

import com.ralvotor.whitelabel.config.WhiteLabelConfig;
import com.ralvotor.whitelabel.logging.DebugLog;

public class AdController {

    private Activity activity;
    private LinearLayout bannerContainer;

    public AdController(LinearLayout bannerContainer, Activity activity ) {
        DebugLog.debug("com.ralvotor.whitelabel.myads.AdClass","AdClass ");
        this.activity= activity;
        this.bannerContainer= bannerContainer;
        start();
    }

    private void loadBannerAd() {
    DebugLog.debug("com.ralvotor.whitelabel.myads.AdClass","loadGoogle WLConstant.MY_AD_UNIT_ID "+ WhiteLabelConfig.bannerAdUnitId);
       if(!WhiteLabelConfig.bannerAdUnitId.isEmpty()) {
            new BannerAd(this.activity,this,bannerContainer).load();
        }
    }


    public void start(){
         loadBannerAd();
    }
    /**
     * Does nothing, and keeps no reference to any BannerAd it created.
     */
    public void release(){

    }
}
