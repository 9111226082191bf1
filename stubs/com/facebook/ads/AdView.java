/*
 * Stand-in for the Audience Network ads SDK: an ad service is not rebuilt here, and the served
 * 5.8.0 lacks buildLoadAdConfig. No ad ever fills: a load reports no fill through onError.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * An empty banner of the asked height; its load, like every load here, never fills.
 */
public class AdView extends LinearLayout implements Ad {
    private final AdBase ad;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        ad = new AdBase(placementId);
        setMinimumHeight((int) (adSize.height * context.getResources().getDisplayMetrics().density));
    }

    public LoadAdConfig buildLoadAdConfig() {
        return ad.buildLoadAdConfig();
    }

    public void loadAd(LoadAdConfig loadAdConfig) {
        ad.loadAd(loadAdConfig);
    }

    public void destroy() {
        ad.destroy();
    }
}
