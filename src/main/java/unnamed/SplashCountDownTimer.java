/*
 * Counts down for millisInFuture once the caller starts it. When it ends, it starts FirstActivity
 * from the activity it was built with and then finishes that activity, so Back does not return to
 * the splash.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;

import com.dalmevia.lightphotoeffects.picsmaker.lightcrown.colourfuleffect.neonlightphotoeffects.activity.FirstActivity;

/**
 * The splash timer: ticks do nothing, and the finish opens FirstActivity and closes the splash.
 */
public class SplashCountDownTimer extends CountDownTimer {
    public Activity activity;

    public SplashCountDownTimer(Activity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        activity.startActivity(new Intent(activity, FirstActivity.class));
        activity.finish();
    }
}
