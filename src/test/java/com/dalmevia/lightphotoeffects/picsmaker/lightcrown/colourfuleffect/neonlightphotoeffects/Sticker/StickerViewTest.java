/*
 * Checks StickerView's drawing and touch handling without a window. sticker builds the fixture,
 * touch builds hand-made multi-pointer MotionEvents, and pixel draws the view off-screen and reads
 * back one pixel. corners() is read as four x, y pairs, going top-left, top-right, bottom-right,
 * bottom-left.
 */
package com.dalmevia.lightphotoeffects.picsmaker.lightcrown.colourfuleffect.neonlightphotoeffects.Sticker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** A red 40 x 40 sticker in a 200 x 200 view, so it starts at 80..120 both ways. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerViewTest {

    private StickerView sticker() {
        Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        StickerView view = new StickerView(RuntimeEnvironment.getApplication());
        view.setStickerBitmap(red);
        // The view is never attached to a window, so this layout call is what gives it its 200 x
        // 200 size.
        view.layout(0, 0, 200, 200);
        return view;
    }

    /** A touch event with one pointer per x, y pair. */
    private static MotionEvent touch(int action, float... xy) {
        // An odd trailing value is dropped by the integer division.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            // Pointer ids equal array indices, so pointer index i is always id i.
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        // The arguments after the coords are meta state, button state, x and y precision (1 each),
        // device id, edge flags, source and flags, with everything but the precisions at zero.
        return MotionEvent.obtain(0, 0, action, n, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static int pixel(StickerView view, int x, int y) {
        // A fresh transparent bitmap the size of the layout each call, so pixels the view leaves
        // undrawn read as 0.
        Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        return b.getPixel(x, y);
    }

    @Test
    public void editModeDrawsAFrame() {
        StickerView view = sticker();
        // x 80 is the sticker's left edge at mid-height: red normally, and cyan in edit mode, so
        // the frame is painted over that edge pixel.
        assertEquals(Color.RED, pixel(view, 80, 100));
        view.setInEdit(true);
        assertEquals(Color.CYAN, pixel(view, 80, 100));
        view.setInEdit(false);
        assertEquals(Color.RED, pixel(view, 80, 100));
    }

    @Test
    public void oneFingerMovesTwoFingersScaleAndTurn() {
        StickerView view = sticker();
        // (10,10) is outside 80..120, so the view declines the touch and returns false.
        assertFalse("a touch off the sticker is left", view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10)));
        view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        // A drag of (30,10) moves the box from 80..120 both ways to 110..150 across and 90..130
        // down.
        view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 130, 110));
        assertArrayEquals(new float[]{110, 90, 150, 90, 150, 130, 110, 130}, view.corners(), 0.01f);

        // The second pointer goes down at (140,110) beside (120,110); their midpoint (130,110) is
        // the sticker's centre and their gap is 20.
        view.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 120, 110, 140, 110));
        // The gap doubles from 20 to 40 about the same midpoint, so the 40-wide box becomes 80
        // wide around (130,110), spanning 90..170 and 70..150.
        view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 110, 110, 150, 110));
        assertArrayEquals(new float[]{90, 70, 170, 70, 170, 150, 90, 150}, view.corners(), 0.01f);

        // Same midpoint and gap, now vertical: a quarter turn. The top-left corner (90,70) turns
        // about (130,110) onto (170,70).
        view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 130, 90, 130, 130));
        float[] turned = view.corners();
        assertEquals(170, turned[0], 0.01f);
        assertEquals(70, turned[1], 0.01f);
    }
}
