/*
 * Stand-in for the Audience Network ads SDK: an ad service is not rebuilt here, and the served
 * 5.8.0 lacks buildLoadAdConfig. No ad ever fills: a load reports no fill through onError.
 */
package com.facebook.ads;

/**
 * Only two banner heights; the SDK's AdSize also has RECTANGLE_HEIGHT_250.
 */
public enum AdSize {
    BANNER_HEIGHT_50(50),
    BANNER_HEIGHT_90(90);

    public final int height;

    AdSize(int height) {
        this.height = height;
    }
}
