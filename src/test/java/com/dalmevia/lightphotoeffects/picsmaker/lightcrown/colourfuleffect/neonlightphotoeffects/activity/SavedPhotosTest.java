/*
 * Exercises the screens that show, list, share and delete saved photos, working on real PNG files
 * that save() writes into the app's folder under Robolectric's external storage. Tests build
 * ShowImgActivity and ImgShareAndDeleteActivity with a file path extra and MyCreationActivity with
 * none. They then click views by id and read started intents, toasts and dialogs through
 * Robolectric shadows. Before each test, the static root cache of FileProvider is emptied, because
 * share checks build content Uris from a storage path that differs per test. idle() runs queued
 * main-looper work before the results of loading or a dialog click are checked.
 */
package com.dalmevia.lightphotoeffects.picsmaker.lightcrown.colourfuleffect.neonlightphotoeffects.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmevia.lightphotoeffects.picsmaker.lightcrown.colourfuleffect.neonlightphotoeffects.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

/** Result screen, my creations grid, share and delete. */
@RunWith(RobolectricTestRunner.class)
public class SavedPhotosTest {
    /**
     * The app's package; share checks expect the FileProvider authority to be this plus
     * ".provider".
     */
    static final String PKG = "com.dalmevia.lightphotoeffects.picsmaker.lightcrown.colourfuleffect.neonlightphotoeffects";

    /** FileProvider keeps its roots in a static cache, but each test has its own external storage. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // Reads FileProvider's private static field by reflection. If the library has no field of
        // that name, getDeclaredField throws NoSuchFieldException and every test fails in setup.
        // get(null) works because the field is static.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Writes a small PNG (or any file) named so into the app's folder. */
    private File save(String name) throws Exception {
        // The creations tests expect MyCreationActivity to list the IMG_ files of exactly this
        // folder.
        File dir = new File(Environment.getExternalStorageDirectory(), "Neon Light Photo Effects");
        // mkdirs returns false when the folder already exists; the result is ignored, so several
        // saves in one test share the folder.
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 20x20 bitmap compressed as PNG gives a real, decodable image, so the screens'
            // ImageViews end up holding a drawable; PNG ignores the quality argument.
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Passes the file path under the given extra name; the screens read different keys: "img" for
     * ShowImgActivity and "key" for ImgShareAndDeleteActivity.
     */
    private <T extends Activity> T start(Class<T> type, String extra, File file) {
        return Robolectric.buildActivity(type, new Intent().putExtra(extra, file.getPath())).setup().get();
    }

    private static void idle() {
        // Runs all main-looper work that is already due, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Checks the chooser wraps a SEND of the file's FileProvider Uri, readable by the receiver. */
    private static void assertSharesThroughChooser(Activity activity, File file) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Without the read grant, the receiving app could not open the content Uri.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals(PKG + ".provider", uri.getAuthority());
        // Only the file name at the end of the path is checked; the segments before it come from
        // the provider's path mapping.
        assertTrue(uri.getPath().endsWith("/" + file.getName()));
    }

    @Test
    public void resultScreenShowsPhotoAndSharesThroughChooser() throws Exception {
        File photo = save("IMG_1.png");
        ShowImgActivity show = start(ShowImgActivity.class, "img", photo);
        // A non-null drawable shows that the screen loaded an image from the path extra.
        assertNotNull(((ImageView) show.findViewById(R.id.img_)).getDrawable());
        show.findViewById(R.id.bShare).performClick();
        assertSharesThroughChooser(show, photo);
    }

    @Test
    public void resultScreenSharesStraightToAppOrToastsWhenAbsent() throws Exception {
        ShowImgActivity show = start(ShowImgActivity.class, "img", save("IMG_1.png"));
        show.findViewById(R.id.bShareWp).performClick();
        // With activity checks off, which is Robolectric's default, any intent starts, so the
        // WhatsApp button's intent can be read and seen to target com.whatsapp.
        assertEquals("com.whatsapp", shadowOf(show).getNextStartedActivity().getPackage());

        // From here, an intent that no installed activity resolves can't start, and each of the
        // three buttons must show a toast naming its app instead.
        shadowOf(show.getApplication()).checkActivities(true);
        int[] ids = {R.id.bShareWp, R.id.instagram, R.id.facebook};
        String[] apps = {"Whatsapp", "Instagram", "Facebook"};
        for (int i = 0; i < ids.length; i++) {
            show.findViewById(ids[i]).performClick();
            assertEquals(apps[i] + " have not been installed.", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void resultScreenHomeAndBackClose() throws Exception {
        File photo = save("IMG_1.png");
        ShowImgActivity show = start(ShowImgActivity.class, "img", photo);
        show.findViewById(R.id.imgHome).performClick();
        assertTrue(show.isFinishing());
        show = start(ShowImgActivity.class, "img", photo);
        ((ViewGroup) show.findViewById(R.id.imgHome).getParent()).getChildAt(0).performClick();
        assertTrue(show.isFinishing());
    }

    @Test
    public void creationsListOnlyImgFilesReversedAndTapOpensOne() throws Exception {
        save("IMG_1.png");
        save("IMG_2.png");
        File other = save("other.png");
        ArrayList<String> expected = new ArrayList<>();
        // Builds the expected list from the folder's own listing, keeping IMG_ names and then
        // reversing. If listFiles gives IMG_1, IMG_2, other, the expected list is IMG_2, IMG_1,
        // and the test does not depend on the listing order. other.png checks that names without
        // the prefix are left out.
        for (File f : other.getParentFile().listFiles()) {
            if (f.getName().startsWith("IMG_")) expected.add(f.getPath());
        }
        Collections.reverse(expected);

        MyCreationActivity creations = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        // Runs queued main-looper work before the paths and the grid are read.
        idle();
        assertEquals(expected, creations.imagePaths);
        RecyclerView grid = creations.findViewById(R.id.rimge);
        // Two IMG_ files give two cells, and the empty-folder note is hidden.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, creations.findViewById(R.id.textView).getVisibility());

        // The second cell opens ImgShareAndDeleteActivity with that cell's path, expected.get(1),
        // under "key".
        grid.getChildAt(1).performClick();
        Intent open = shadowOf(creations).getNextStartedActivity();
        assertEquals(ImgShareAndDeleteActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(expected.get(1), open.getStringExtra("key"));
    }

    @Test
    public void emptyFolderShowsNoteAndListReloadsOnReturn() throws Exception {
        File photo = save("IMG_1.png");
        ActivityController<MyCreationActivity> controller = Robolectric.buildActivity(MyCreationActivity.class).setup();
        // The same view object is checked after the restart below, so a change in its visibility
        // shows that the screen itself updated.
        View note = controller.get().findViewById(R.id.textView);
        assertEquals(View.GONE, note.getVisibility());
        photo.delete();
        // The controller keeps one activity across stop and restart. Deleting the only photo and
        // then cycling it makes the screen read the folder again, giving zero paths and showing
        // the note.
        controller.pause().stop().restart().start().resume();
        assertEquals(0, controller.get().imagePaths.size());
        assertEquals(View.VISIBLE, note.getVisibility());
    }

    @Test
    public void shareAndDeleteScreenShowsPhotoAndSharesThroughChooser() throws Exception {
        File photo = save("IMG_1.png");
        // This screen takes the path under "key".
        ImgShareAndDeleteActivity screen = start(ImgShareAndDeleteActivity.class, "key", photo);
        assertNotNull(((ImageView) screen.findViewById(R.id.img)).getDrawable());
        screen.findViewById(R.id.bShare1).performClick();
        assertSharesThroughChooser(screen, photo);
    }

    @Test
    public void deleteNoKeepsPhotoAndYesDeletesItToastsAndCloses() throws Exception {
        File photo = save("IMG_1.png");
        File kept = save("IMG_2.png");
        ImgShareAndDeleteActivity screen = start(ImgShareAndDeleteActivity.class, "key", photo);

        screen.findViewById(R.id.bDelete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first delete is answered No: the file stays, the dialog closes and the screen stays
        // open.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The dialog button's dismissal goes through the main looper, so isShowing is checked only
        // after idling.
        idle();
        assertTrue(photo.exists());
        assertFalse(dialog.isShowing());
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.bDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(photo.exists());
        assertEquals("Image this delete", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        MyCreationActivity creations = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        // A fresh creations screen then lists only the file that was not deleted.
        assertEquals(Arrays.asList(kept.getPath()), creations.imagePaths);
    }
}
