/*
 * Takes the banner's error, load, click and impression events for the MyCreationActivity given at
 * construction, which it holds in activity; none of them changes that screen, so a failed or
 * loaded banner leaves the list as it is.
 */
package unnamed;

import com.dalmevia.lightphotoeffects.picsmaker.lightcrown.colourfuleffect.neonlightphotoeffects.activity.MyCreationActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

/**
 * The banner listener of the creations list. All callbacks are empty, like the screens' own interstitial
 * listeners.
 */
public class MyCreationAdListener implements AdListener {
    public MyCreationActivity activity;

    public MyCreationAdListener(MyCreationActivity activity) {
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
