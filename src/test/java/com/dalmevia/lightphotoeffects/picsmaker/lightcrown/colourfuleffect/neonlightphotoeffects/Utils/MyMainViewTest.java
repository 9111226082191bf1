/*
 * Checks how many entries MyMainView's points list gains from taps, drags and lifts, sent through
 * dispatchTouchEvent.
 */
package com.dalmevia.lightphotoeffects.picsmaker.lightcrown.colourfuleffect.neonlightphotoeffects.Utils;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Where the magic brush adds points. */
@RunWith(RobolectricTestRunner.class)
public class MyMainViewTest {
    /**
     * JUnit makes a new test instance per test method, so each test starts with an empty view.
     */
    MyMainView view = new MyMainView(RuntimeEnvironment.getApplication());

    void touch(int action, float x, float y) {
        // A single-pointer event with down time and event time of 0 and no meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void tapAddsPointDragAddsOnlyWhereBothXAndYChangeAndLiftAddsNone() {
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        touch(MotionEvent.ACTION_UP, 10, 10);
        assertEquals(1, view.points.size());
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        touch(MotionEvent.ACTION_MOVE, 20, 20);
        // This move changes only y and the next one changes only x, and the test expects neither
        // to add a point.
        touch(MotionEvent.ACTION_MOVE, 20, 35);
        touch(MotionEvent.ACTION_MOVE, 45, 20);
        assertEquals(2, view.points.size());
        // Both x and y change here, which adds the third point; the lift that follows adds none.
        touch(MotionEvent.ACTION_MOVE, 50, 40);
        touch(MotionEvent.ACTION_UP, 60, 70);
        assertEquals(3, view.points.size());
    }
}
