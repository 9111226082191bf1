/*
 * Stand-in for the Audience Network ads SDK: an ad service is not rebuilt here, and the served
 * 5.8.0 lacks buildLoadAdConfig. No ad ever fills: a load reports no fill through onError.
 */
package com.facebook.ads;

/**
 * What a load is given; withAdListener keeps the listener that the load reports to.
 */
public class LoadAdConfig {
    public AdListener listener;

    public LoadAdConfig withAdListener(AdListener listener) {
        this.listener = listener;
        return this;
    }

    public LoadAdConfig build() {
        return this;
    }
}
