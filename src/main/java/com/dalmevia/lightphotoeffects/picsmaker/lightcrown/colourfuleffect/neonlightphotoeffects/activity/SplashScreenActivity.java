/*
 * Shows a full-screen splash, initializes the Audience Network ads SDK and starts
 * SplashCountDownTimer, passing it this activity, a 5000 ms total and 1000 ms ticks.
 */
package com.dalmevia.lightphotoeffects.picsmaker.lightcrown.colourfuleffect.neonlightphotoeffects.activity;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.dalmevia.lightphotoeffects.picsmaker.lightcrown.colourfuleffect.neonlightphotoeffects.R;
import com.facebook.ads.AudienceNetworkAds;

import unnamed.SplashCountDownTimer;

public class SplashScreenActivity extends AppCompatActivity {

    public static final int launchFlag = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // FLAG_FULLSCREEN is set as both value and mask to hide the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();

        AudienceNetworkAds.initialize(this);

        // The timer is started without being stored in a field, so this activity keeps no
        // reference it could use to cancel it.
        new SplashCountDownTimer(SplashScreenActivity.this, 5000L, 1000L).start();
    }

}
