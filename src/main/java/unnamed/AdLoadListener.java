/*
 * Receives the native ad's error, load, click and impression events on behalf of the FirstActivity
 * given at construction, which it keeps in activity; nothing in the ad's lifecycle reaches the
 * screen through it.
 */
package unnamed;

import com.dalmevia.lightphotoeffects.picsmaker.lightcrown.colourfuleffect.neonlightphotoeffects.activity.FirstActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

/**
 * The native ad listener of FirstActivity. All callbacks are empty, like the screens' own
 * interstitial listeners.
 */
public class AdLoadListener implements NativeAdListener {
    public FirstActivity activity;

    public AdLoadListener(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
