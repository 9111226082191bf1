/*
 * Takes the banner's error, load, click and impression events for the ShowImgActivity given at
 * construction, which it holds in activity; none of them changes that screen, so the result stays
 * as it is whatever the banner does.
 */
package unnamed;

import com.dalmevia.lightphotoeffects.picsmaker.lightcrown.colourfuleffect.neonlightphotoeffects.activity.ShowImgActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

/**
 * The banner listener of the result screen. All callbacks are empty, like the screens' own interstitial
 * listeners.
 */
public class ShowImgAdListener implements AdListener {
    public ShowImgActivity activity;

    public ShowImgAdListener(ShowImgActivity activity) {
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
