/*
 * Runs the app from its splash activity to the next screen inside Robolectric's simulated Android
 * and saves a PNG of each screen on the way. start builds the splash and pictures it, then runs
 * the main looper forward so the splash's hand-over can fire. It then reads the intent the splash
 * started and builds that activity from it. picture renders a window's decor view into an ARGB
 * bitmap and writes it out as PNG.
 */
package com.dalmevia.lightphotoeffects.picsmaker.lightcrown.colourfuleffect.neonlightphotoeffects;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dalmevia.lightphotoeffects.picsmaker.lightcrown.colourfuleffect.neonlightphotoeffects.activity.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/**
 * Starts the app from its launcher activity under Robolectric, lets the splash hand over, and
 * writes a picture of each screen it reaches to target/. Not a test: run it with the README's
 * start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        picture(splash, "target/screen-1-splash.png");
        // Moves the simulated main looper five seconds ahead so any delayed start the splash
        // posted runs now; if none ran, getNextStartedActivity returns null and the next line
        // fails.
        idleMainLooper(5, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The target class is loaded from the name in the intent and built with that same intent,
        // so whatever screen the splash chose starts with its extras.
        Activity first = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        picture(first, "target/screen-2-" + first.getClass().getSimpleName() + ".png");
    }

    public static void picture(Activity activity, String path) throws Exception {
        View view = activity.getWindow().getDecorView();
        // The decor view's size after setup gives the window size; createBitmap throws if the
        // width or height is zero.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + path);
    }
}
