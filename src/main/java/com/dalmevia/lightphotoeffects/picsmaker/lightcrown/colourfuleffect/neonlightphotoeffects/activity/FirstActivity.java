/*
 * Start screen that requests any listed permission not yet granted, loads a native ad and keeps an
 * interstitial ad ready. The start button asks for storage permissions with request code 14.
 * onRequestPermissionsResult opens MainActivity once both storage permissions are held and then
 * calls showInterstitialAd. loadInterstitialAd creates the interstitial on every resume and
 * destroys the previous one first, and onDestroy releases it, so the field holds at most one
 * instance.
 */
package com.dalmevia.lightphotoeffects.picsmaker.lightcrown.colourfuleffect.neonlightphotoeffects.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.dalmevia.lightphotoeffects.picsmaker.lightcrown.colourfuleffect.neonlightphotoeffects.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

import java.util.ArrayList;

import unnamed.AdLoadListener;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

public class FirstActivity extends AppCompatActivity {


    public NativeAdLayout nativeAdLayout;
    public LinearLayout bannerContainer;
    public NativeAd nativeAd;


    public ImageView startButton, moreButton;
    /**
     * Checked one by one in onCreate; only those not yet granted are requested, under request code
     * 100.
     */
    public String[] permissions = new String[]{
            Manifest.permission.INTERNET,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };


    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);

        getSupportActionBar().hide();

        startButton = (ImageView) findViewById(R.id.bStart);
        moreButton = (ImageView) findViewById(R.id.bMore);

        // When every permission is already granted the list stays empty and no request is made.
        ArrayList<String> deniedPermissions = new ArrayList<>();
        for (String permission : this.permissions) {
            if (PermissionChecker.checkSelfPermission(this, permission) != PermissionChecker.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);
            }
        }
        if (!deniedPermissions.isEmpty()) {
            ActivityCompat.requestPermissions(this, deniedPermissions.toArray(new String[deniedPermissions.size()]), 100);
        }

        // The placement id comes from a string resource; AdLoadListener receives this activity for
        // the load callbacks.
        nativeAd = new NativeAd(this, getResources().getString(R.string.fb_native));
        AdLoadListener nativeAdListener = new AdLoadListener(FirstActivity.this);
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(
                nativeAdListener).build());


        this.startButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                // Request code 14 is the only one onRequestPermissionsResult acts on, and the
                // system answers with a result even when both permissions were already granted.
                ActivityCompat.requestPermissions(FirstActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 14);
            }
        });
        this.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub: Example Publisher")));
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Codes 10 and 100 both stop here; only code 14 from the start button goes on.
        if (requestCode == 10) {
            return;
        }
        if (requestCode != 14) {
            return;
        }
        // Below API 23 permissions are granted at install, so MainActivity opens without a check.
        // From API 23 it opens only when both storage permissions are granted, judged from the
        // current state rather than from grantResults.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            startActivity(new Intent(this, MainActivity.class));
            showInterstitialAd();
        } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(this, MainActivity.class));
            showInterstitialAd();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new interstitial is loaded on every resume; loadInterstitialAd destroys the previous
        // one.
        loadInterstitialAd();
    }

    @Override
    public void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * The previous instance is destroyed before the field is overwritten. The listener's callbacks
     * are empty, so the load outcome is seen only through isAdLoaded and isAdInvalidated in
     * showInterstitialAd.
     */
    public void loadInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(
                interstitialAdListener
        ).build());
    }

    /**
     * The ad is shown only when it has loaded and is not invalidated. An absent or unloaded ad is
     * destroyed and a fresh load starts instead, so this call shows nothing. A loaded but
     * invalidated ad is neither shown nor reloaded here.
     */
    public final void showInterstitialAd() {
        if (this.interstitialAd == null || !this.interstitialAd.isAdLoaded()) {
            if (this.interstitialAd != null) {
                this.interstitialAd.destroy();
            }
            this.interstitialAd = null;
            loadInterstitialAd();
        } else if (!this.interstitialAd.isAdInvalidated()) {
            this.interstitialAd.show();
        }
    }
}
