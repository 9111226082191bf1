/*
 * Records touch positions and, on each draw, paints a preview bitmap at every recorded point,
 * cycling through six bitmaps held statically by EditActivity. onTouch turns a drag (any move) or
 * a tap (a down then an up with no move) into a new TouchPoint. It appends the point when it
 * differs from the last one and calls invalidate. onDraw then walks the list, and the static phase
 * counter picks which bitmap each point gets. Because phase is static, every instance shares and
 * advances the same counter.
 */
package com.dalmevia.lightphotoeffects.picsmaker.lightcrown.colourfuleffect.neonlightphotoeffects.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.dalmevia.lightphotoeffects.picsmaker.lightcrown.colourfuleffect.neonlightphotoeffects.activity.EditActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.TouchPoint;

public class MyMainView extends View implements View.OnTouchListener {

    /**
     * Runs from 0 to 5: each drawn point advances it by one, and 5 wraps to 0. Every handled touch
     * event resets it to 0.
     */
    public static int phase;
    public TouchPoint startPoint;
    public Paint paint;
    public List<TouchPoint> points;
    /**
     * True from ACTION_DOWN until a move or an up event, so ACTION_UP adds a point only for a
     * touch that never moved.
     */
    public boolean drawing = true;

    public MyMainView(Context context) {
        super(context);
        this.paint = new Paint();
        this.points = new ArrayList<>();
        setFocusable(false);
        setFocusableInTouchMode(false);
        setOnTouchListener(this);
        this.paint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {

        // Example: three points drawn with phase 0 get bitmaps 1, 2 and 3 and leave phase at 3, so
        // on the next pass the first point gets bitmap 4. Each point is also passed to move(10)
        // once per draw.
        for (TouchPoint touchPoint : this.points) {
            if (phase == 0) {

                phase = 1;
                // Phase 0 draws before calling move; the other phases call move first and draw at
                // the updated position.
                canvas.drawBitmap(EditActivity.previewBitmap1, touchPoint.x, touchPoint.y, null);
                touchPoint.move(10);

            } else if (phase == 1) {

                phase = 2;
                touchPoint.move(10);
                canvas.drawBitmap(EditActivity.previewBitmap2, touchPoint.x, touchPoint.y, null);

            } else if (phase == 2) {

                phase = 3;
                touchPoint.move(10);
                canvas.drawBitmap(EditActivity.previewBitmap3, touchPoint.x, touchPoint.y, null);

            } else if (phase == 3) {

                phase = 4;
                touchPoint.move(10);
                canvas.drawBitmap(EditActivity.previewBitmap4, touchPoint.x, touchPoint.y, null);

            } else if (phase == 4) {

                phase = 5;
                touchPoint.move(10);
                canvas.drawBitmap(EditActivity.previewBitmap5, touchPoint.x, touchPoint.y, null);

            } else if (phase == 5) {

                phase = 0;
                touchPoint.move(10);
                canvas.drawBitmap(EditActivity.previewBitmap6, touchPoint.x, touchPoint.y, null);

            } else {
                // Reached only when phase holds a value outside 0 to 5.
                System.gc();
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        phase = 0;


        // getAction() is compared whole, so events that carry pointer index bits, such as a second
        // finger going down, fall to the final branch and return false.
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            this.drawing = false;
            phase = 0;
            this.startPoint = new TouchPoint(motionEvent.getX(), motionEvent.getY());
            invalidate();
            System.gc();
        } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.drawing = true;
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if (this.drawing) {
                phase = 0;

                this.startPoint = new TouchPoint(motionEvent.getX(), motionEvent.getY());
                invalidate();
                System.gc();


                this.drawing = false;
            }
        } else {
            System.gc();
            return false;
        }
        System.gc();
        // A new point is kept only when both its x and its y differ from the last stored point;
        // after (10, 20), a touch at (10, 40) is dropped because x matches. After ACTION_DOWN,
        // startPoint still holds the earlier point, so the same check rejects it.
        if (this.startPoint != null) {
            if (this.points.size() <= 0) {
                this.points.add(this.startPoint);
                invalidate();
                System.gc();
            } else {
                if (this.points.get(this.points.size() - 1).x != this.startPoint.x) {
                    if (this.points.get(this.points.size() - 1).y != this.startPoint.y) {
                        this.points.add(this.startPoint);
                        invalidate();
                        System.gc();
                    }
                }
            }
        }
        // Returning true for down, move and up keeps the later events of the gesture coming to
        // this listener.
        return true;
    }

    /**
     * Any string other than exactly "true" detaches the listener; str must not be null.
     */
    public void setIs_touch(String str) {
        if (str.equals("true")) {
            setOnTouchListener(this);
        } else {
            setOnTouchListener(null);
        }
    }
}
