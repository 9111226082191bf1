/*
 * Drives the app's launch screens under Robolectric: the splash screen, the first screen with its
 * Start and More buttons and its storage permission request, and the home screen's gallery and
 * saved-photos controls. Each test builds an activity through its lifecycle, clicks a view by id,
 * then reads from the activity's shadow the intent it started. The helper startAndAnswer repeats
 * the Start click and the permission answer that two tests share. The splash test moves the main
 * looper's clock forward by hand to time the splash delay.
 */
package com.dalmevia.lightphotoeffects.picsmaker.lightcrown.colourfuleffect.neonlightphotoeffects.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.WindowManager;

import com.dalmevia.lightphotoeffects.picsmaker.lightcrown.colourfuleffect.neonlightphotoeffects.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Splash, first screen and home screen, joined as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {
    /**
     * Granted to the shadow application in startAndAnswer, so that the app's own permission state
     * agrees with the answer passed in grantResults and does not rest on that array alone.
     */
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Starts FirstActivity, clicks Start and answers request 14 with the given grant. */
    private FirstActivity startAndAnswer(boolean grant) {
        // setup() runs create, start and resume, so the Start button exists and can take a click.
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        first.findViewById(R.id.bStart).performClick();
        // The Start click must have made a permission request; the shadow keeps the last one with
        // its code and permission names.
        ShadowActivity.PermissionsRequest request = shadowOf(first).getLastRequestedPermission();
        assertEquals(14, request.requestCode);
        // Drops intents started so far, so the caller's later getNextStartedActivity sees only
        // what the permission answer starts.
        shadowOf(first).clearNextStartedActivities();
        if (grant) {
            shadowOf(first.getApplication()).grantPermissions(STORAGE);
        }
        // 0 and -1 are PackageManager.PERMISSION_GRANTED and PERMISSION_DENIED; both storage
        // permissions get the same answer, one array entry each.
        int result = grant ? 0 : -1;
        // Calls the callback directly, as the system would after the dialog, with code 14 to match
        // the request.
        first.onRequestPermissionsResult(14, request.requestedPermissions, new int[]{result, result});
        return first;
    }

    @Test
    public void splashIsFullScreenThenOpensFirstScreenAfterFiveSeconds() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // Four seconds in, nothing has started and the splash is still open; the fifth second
        // releases the delayed start. Together these pin the delay to more than 4 and at most 5
        // seconds.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(FirstActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The first screen opens on that intent and asks for what is not yet granted (request 100).
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class, next).setup().get();
        assertEquals(100, shadowOf(first).getLastRequestedPermission().requestCode);
    }

    @Test
    public void startWithStorageGrantedOpensHomeScreen() {
        // With storage granted, the answer opens MainActivity.
        Intent next = shadowOf(startAndAnswer(true)).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void startWithStorageRefusedOpensNothing() {
        // A refusal starts nothing; the helper has already cleared any earlier intent, so none is
        // counted here.
        assertNull(shadowOf(startAndAnswer(false)).getNextStartedActivity());
    }

    @Test
    public void moreOpensStoreSearch() {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        first.findViewById(R.id.bMore).performClick();
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        // The exact URI string is compared, including the space after "pub:".
        assertEquals("market://search?q=pub: Example Publisher", next.getDataString());
    }

    @Test
    public void pickedPhotoOpensLightEditorAndCancelledPickStays() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        main.findViewById(R.id.bGallery).performClick();
        // The gallery click starts a pick for a result on the external images collection.
        // receiveResult below matches each result to this request by its intent.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        // The pick is also queued as a started activity; clearing it lets the null check after the
        // cancelled result see only what that result starts.
        shadowOf(main).clearNextStartedActivities();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

        // A cancelled pick with no data starts nothing and leaves the home screen open.
        shadowOf(main).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());

        Uri photo = Uri.parse("content://media/external/images/media/7");
        // A picked content Uri is passed on to EditActivity as its string form, in the extra
        // "key".
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(photo.toString(), edit.getStringExtra("key"));
    }

    @Test
    public void savedPhotosControlOpensMyCreations() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.bCreation).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MyCreationActivity.class.getName(), next.getComponent().getClassName());
    }
}
