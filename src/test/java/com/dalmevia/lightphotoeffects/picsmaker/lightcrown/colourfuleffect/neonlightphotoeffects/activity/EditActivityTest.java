/*
 * Exercises EditActivity's panels by driving its real views: the two light overlays, the
 * two-finger transform, the magic brush, the tile pattern and the Done export. open writes a red
 * 200 x 150 PNG to the cache and starts the activity with that file's Uri. click, pick, drag and
 * touch then act on views by id. The tests read back visibility, bitmaps, alpha and the activity's
 * fields. Every test must call open first, because all the helpers use the field a.
 */
package com.dalmevia.lightphotoeffects.picsmaker.lightcrown.colourfuleffect.neonlightphotoeffects.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmevia.lightphotoeffects.picsmaker.lightcrown.colourfuleffect.neonlightphotoeffects.R;
import com.dalmevia.lightphotoeffects.picsmaker.lightcrown.colourfuleffect.neonlightphotoeffects.T.Main.V.MV;
import com.manolovn.colorbrewer.ColorBrewer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import unnamed.ColorScheme;
import unnamed.PointsType;
import unnamed.VoronoiDefaults;
import unnamed.VoronoiDrawable;

/** The light editor, opened as the home screen opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditActivityTest {
    /**
     * Assigned only by open; null before that.
     */
    EditActivity a;

    /** Writes a red PNG photo and opens the editor on its Uri string under "key". */
    void open() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap photo = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class);
        // The Uri is passed as a String extra, not as a Parcelable Uri.
        intent.putExtra("key", Uri.fromFile(file).toString());
        // setup takes the activity through create, start, resume and visible before any helper
        // touches its views.
        a = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
    }

    void click(int id) {
        a.findViewById(id).performClick();
        // Runs whatever the click posted to the main looper, up to one second ahead, before the
        // test looks.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not bound, and then
     * this line throws NullPointerException.
     */
    void pick(int list, int pos) {
        ((RecyclerView) a.findViewById(list)).findViewHolderForAdapterPosition(pos).itemView.performClick();
    }

    boolean shown(int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    Bitmap image(int id) {
        // Requires the view's drawable to be a non-null BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getBitmap();
    }

    Bitmap res(int id) {
        return BitmapFactory.decodeResource(a.getResources(), id);
    }

    /** Touch events on imgLight2; xy holds x, y of each pointer. */
    void touch(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Sent to imgLight2, so its touch handling sees every pointer, with ids equal to indices.
        a.findViewById(R.id.imgLight2).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    void drag(int id, int progress) {
        SeekBar bar = a.findViewById(id);
        // Maps progress to an x on the track between the paddings: left padding plus track width
        // times progress over max. With padding 10 on each side, width 220 and max 10, progress 8
        // gives 10 + 200 × 0.8 = 170.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * progress / (float) bar.getMax();
        // A down and an up at the same x make the SeekBar jump there through its own touch
        // handling, so listeners get a change marked as coming from the user.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 5, 0));
    }

    @Test
    public void lightOverlayOneShowsPickedOverlayAtOpacityAndCloseDropsIt() throws Exception {
        open();
        click(R.id.bLight);
        // The light panel replaces the main row and the bottom bar with its own pair.
        assertTrue(shown(R.id.r2) && shown(R.id.ll2) && !shown(R.id.rMain) && !shown(R.id.ll1));
        assertEquals(40, ((RecyclerView) a.findViewById(R.id.rLight)).getAdapter().getItemCount());
        pick(R.id.rLight, 1);
        // Item 1 shows the overlay from filterIds1[1], compared pixel by pixel.
        assertTrue(image(R.id.imgLight).sameAs(res(a.filterIds1[1])));
        ((SeekBar) a.findViewById(R.id.SLightO)).setProgress(40);
        // Progress 40 gives alpha 0.4, which is progress over 100.
        assertEquals(0.4f, a.lightImage.getAlpha(), 0.001f);
        click(R.id.iDone);
        assertTrue(shown(R.id.rMain) && shown(R.id.ll1) && !shown(R.id.r2));
        click(R.id.bLight);
        // Reopening the panel and pressing Close clears the overlay even after an earlier Done.
        click(R.id.iClose);
        assertNull(image(R.id.imgLight));
    }

    @Test
    public void lightOverlayTwoShowsPickedOverlayThatOneFingerMoves() throws Exception {
        open();
        click(R.id.bLight2);
        assertTrue(shown(R.id.r22) && shown(R.id.ll3) && !shown(R.id.rMain));
        pick(R.id.rLight2, 2);
        assertTrue(image(R.id.imgLight2).sameAs(res(a.filterIds2[2])));
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        touch(MotionEvent.ACTION_MOVE, 50, 30);
        // The one-finger drag from (10,10) to (50,30) moves the overlay by (40,20), read back as
        // the translation of its image matrix.
        touch(MotionEvent.ACTION_UP, 50, 30);
        float[] v = new float[9];
        a.lightImage2.getImageMatrix().getValues(v);
        assertEquals(40f, v[Matrix.MTRANS_X], 0.01f);
        assertEquals(20f, v[Matrix.MTRANS_Y], 0.01f);
        ((SeekBar) a.findViewById(R.id.SLightO1)).setProgress(70);
        // Same progress-over-100 rule as the first overlay: 70 gives 0.7.
        assertEquals(0.7f, a.lightImage2.getAlpha(), 0.001f);
        click(R.id.iClose2);
        assertNull(image(R.id.imgLight2));
        assertTrue(shown(R.id.rMain));
    }

    @Test
    public void twoFingersPinchAboutTheirMidpointAndTurnByTheirAngle() throws Exception {
        open();
        // The pointer-down action for index 1, with the index shifted into the action's high bits.
        int down2 = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(down2, 100, 100, 200, 100);
        // Fingers 100 apart at (100,100) and (200,100) spread to 200 apart about the same midpoint
        // (150,100). That is scale 2, and an x translation of 150 − 2 × 150 = −150 keeps the
        // midpoint fixed.
        touch(MotionEvent.ACTION_MOVE, 50, 100, 250, 100);
        float[] v = new float[9];
        a.drawMatrix.getValues(v);
        assertEquals(2f, v[Matrix.MSCALE_X], 0.001f);
        assertEquals(-150f, v[Matrix.MTRANS_X], 0.01f);
        // The fingers are 100 apart again, now vertical. Compared with where the two fingers first
        // went down, the scale is back to 1 and the angle is a quarter turn, so the cosine term is
        // 0 and the sine term has size 1.
        touch(MotionEvent.ACTION_MOVE, 100, 100, 100, 200);
        a.drawMatrix.getValues(v);
        assertEquals(0f, v[Matrix.MSCALE_X], 0.001f);
        assertEquals(1f, Math.abs(v[Matrix.MSKEW_Y]), 0.001f);
        // Once a finger lifts, moves change nothing.
        touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 100, 200);
        // A copy, because drawMatrix is the live object any further move would change.
        Matrix after = new Matrix(a.drawMatrix);
        touch(MotionEvent.ACTION_MOVE, 10, 10);
        assertEquals(after, a.drawMatrix);
    }

    @Test
    public void magicBrushDrawsWhereTappedAndDoneBakesIt() throws Exception {
        open();
        click(R.id.bMB);
        assertTrue(shown(R.id.r3) && shown(R.id.ll4) && shown(R.id.imgRemoveAll));
        pick(R.id.recyclerMB, 2);
        // Picking a brush attaches drawView to canvasLayout.
        assertEquals(a.canvasLayout, a.drawView.getParent());
        // The pixel at (24,24) of drawable m_3_5 is expected at the centre of the static
        // previewBitmap5.
        int frame = res(R.drawable.m_3_5).getPixel(24, 24);
        assertEquals(frame, EditActivity.previewBitmap5.getPixel(EditActivity.previewBitmap5.getWidth() / 2, EditActivity.previewBitmap5.getHeight() / 2));
        a.drawView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 40, 40, 0));
        a.drawView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 40, 40, 0));
        click(R.id.idMB);
        // Done detaches drawView and bakes what it drew into magic_img.
        assertNull(a.drawView.getParent());
        assertTrue(shown(R.id.rMain) && !shown(R.id.imgRemoveAll));
        Bitmap baked = image(R.id.magic_img);
        // More than 500 drawn pixels in the 170-square box from (30,30), around the tap, and none
        // in the box from (240,200) to the far corner: the stroke is baked where it was tapped.
        assertTrue(opaque(baked, 30, 30, 200, 200) > 500);
        assertEquals(0, opaque(baked, 240, 200, baked.getWidth(), baked.getHeight()));
        click(R.id.bMB);
        click(R.id.imgRemoveAll);
        assertNull(image(R.id.magic_img));
    }

    /**
     * Counts pixels with any alpha in the half-open box [left, right) × [top, bottom); a box that
     * runs past the bitmap's edge makes getPixel throw.
     */
    static int opaque(Bitmap b, int left, int top, int right, int bottom) {
        int n = 0;
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                n += Color.alpha(b.getPixel(x, y)) > 0 ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void tilePatternShowsAndFollowsItsControls() throws Exception {
        open();
        assertTrue(!shown(R.id.trianglifyview));
        click(R.id.bTile);
        assertTrue(shown(R.id.trianglifyview) && shown(R.id.r4) && shown(R.id.ll5));
        VoronoiDrawable d = a.trianglifyView.getDrawable();
        // A fresh inflation of the layout gives an MV that no activity code has touched, so it
        // shows what the layout alone sets.
        MV inflated = a.getLayoutInflater().inflate(R.layout.activity_edit, null).findViewById(R.id.trianglifyview);
        assertSame("no generator named: the default", VoronoiDefaults.defaultColorGenerator, inflated.getDrawable().colorScheme);
        // The activity's own view uses the first ColorBrewer palette instead of the default.
        assertArrayEquals(ColorBrewer.values()[0].getColorPalette(), ((ColorScheme) d.colorScheme).colors);
        int cells = d.cells.size();
        assertTrue(cells > 0);
        drag(R.id.SeekSize, 8);
        assertEquals(80, d.size);
        // Progress 8 gives cell size 80, ten times the progress, and larger cells mean fewer of
        // them.
        assertTrue(d.cells.size() < cells);
        drag(R.id.SeekDiscrepancy, 20);
        assertEquals(22, d.discrepancy);
        ((SeekBar) a.findViewById(R.id.SeekOpacity)).setProgress(150);
        // Opacity progress is divided by 255, so 150 gives about 0.588.
        assertEquals(150 / 255f, a.trianglifyView.getAlpha(), 0.001f);
        assertEquals(ColorBrewer.values().length, a.colorSpinner.getCount());
        a.colorSpinner.setSelection(3);
        a.pointsSpinner.setSelection(1);
        // Spinner selections reach their listeners through posted messages, so the looper must run
        // before the check.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertArrayEquals(ColorBrewer.values()[3].getColorPalette(), ((ColorScheme) d.colorScheme).colors);
        assertEquals(1, ((PointsType) d.pointsType).type);
        click(R.id.idTile);
        // Done keeps the pattern shown; Close after reopening the panel hides it.
        assertTrue(shown(R.id.trianglifyview) && shown(R.id.rMain));
        click(R.id.bTile);
        click(R.id.icTile);
        assertTrue(!shown(R.id.trianglifyview));
    }

    @Test
    public void doneExportsPhotoWithLayersAndOpensEditImgActivity() throws Exception {
        open();
        click(R.id.bLight);
        pick(R.id.rLight, 0);
        click(R.id.iDone);
        // imgDone renders the photo with its layers into the static EditActivity.exportBitmap and
        // starts EditImgActivity.
        click(R.id.imgDone);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(EditImgActivity.class.getName(), next.getComponent().getClassName());
        Bitmap out = EditActivity.exportBitmap;
        View data = a.findViewById(R.id.rMainData);
        assertEquals(data.getWidth(), out.getWidth());
        int w = out.getWidth();
        int h = out.getHeight();
        // The centre pixel is the red photo, which the overlay's ring does not cover there.
        assertEquals(Color.RED, out.getPixel(w / 2, h / 2));
        // The overlay's ring, stretched over the photo, crosses the middle row at 14/96 of the width.
        Bitmap ring = res(a.filterIds1[0]);
        assertEquals(ring.getPixel(14, 48), out.getPixel(w * 14 / 96, h / 2));
        assertNotEquals(Color.RED, out.getPixel(w * 14 / 96, h / 2));
    }
}
