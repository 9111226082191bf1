/*
 * Stand-in for the Audience Network ads SDK: an ad service is not rebuilt here, and the served
 * 5.8.0 lacks buildLoadAdConfig. No ad ever fills: a load reports no fill through onError.
 */
package com.facebook.ads;

/**
 * The shared load of the stand-in ads: it never fills, so isAdLoaded() stays false.
 */
public class AdBase implements Ad {
    public final String placementId;
    public LoadAdConfig config = new LoadAdConfig();

    public AdBase(String placementId) {
        this.placementId = placementId;
    }

    public LoadAdConfig buildLoadAdConfig() {
        return config;
    }

    public void loadAd(LoadAdConfig loadAdConfig) {
        config = loadAdConfig;
        loadAd();
    }

    /**
     * Reports no fill at once, inside the call, whereas the SDK's load reports asynchronously.
     */
    public void loadAd() {
        if (config.listener != null) {
            config.listener.onError(this, AdError.NO_FILL);
        }
    }

    /**
     * Lets go of the listener, and with it of the screen that made it.
     */
    public void destroy() {
        config = new LoadAdConfig();
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean isAdInvalidated() {
        return false;
    }
}
