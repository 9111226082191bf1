/*
 * Stand-in for the Audience Network ads SDK: an ad service is not rebuilt here, and the served
 * 5.8.0 lacks buildLoadAdConfig. No ad ever fills: a load reports no fill through onError.
 */
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError(1001, "No fill");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
