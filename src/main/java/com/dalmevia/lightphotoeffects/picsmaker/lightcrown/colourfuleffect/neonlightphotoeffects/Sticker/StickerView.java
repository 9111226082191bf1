/*
 * Shows one bitmap through a single Matrix that drawing and touch share. onSizeChanged sets its
 * first translation, onTouchEvent adds translations, scales and rotations to it, and onDraw paints
 * the bitmap through it. corners maps the bitmap's edges through the same matrix, so the edit
 * frame follows every move. setStickerBitmap must run before the view is first sized, drawn or
 * touched, since onSizeChanged, onDraw and the hit test all read the bitmap's size.
 */
package com.dalmevia.lightphotoeffects.picsmaker.lightcrown.colourfuleffect.neonlightphotoeffects.Sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws one bitmap sticker, first centred in the view. One finger moves it; two fingers scale and
 * turn it about their midpoint. In edit mode a frame is drawn around it.
 */
public class StickerView extends View {

    /**
     * Set by the caller; it has no methods.
     */
    public interface OperationListener {
    }

    public Bitmap bitmap;
    /**
     * Maps bitmap pixels to view pixels; every gesture is post-multiplied, so each step acts in
     * view coordinates on top of all earlier steps.
     */
    public Matrix matrix = new Matrix();
    public boolean inEdit;
    public OperationListener operationListener;
    public Paint framePaint = new Paint();
    /**
     * Pointer position at the last down, move or pointer-up; the one-finger move is the difference
     * from it.
     */
    public float lastX;
    public float lastY;
    /**
     * Distance and angle in degrees between pointers 0 and 1 at the last two-finger event; each
     * move scales by the ratio to these and turns by the difference.
     */
    public float lastDistance;
    public float lastAngle;

    public StickerView(Context context) {
        super(context);
        framePaint.setColor(Color.CYAN);
        framePaint.setStrokeWidth(3);
    }

    public void setStickerBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only the first sizing, from 0 x 0, centres the sticker, so later size changes keep the
        // user's placement. Example: a 1080 x 1920 view and a 200 x 100 bitmap give a translation
        // of 440, 910.
        if (oldw == 0 && oldh == 0) {
            matrix.setTranslate((w - bitmap.getWidth()) / 2f, (h - bitmap.getHeight()) / 2f);
        }
    }

    /**
     * The sticker's corners on the view, clockwise from top left, as x, y pairs.
     */
    public float[] corners() {
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] p = corners();
            // Joins each corner to the next; the % 8 wraps the last corner back to the first to
            // close the frame.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], framePaint);
            }
        }
    }

    /**
     * A touch that starts off the sticker is left to the views below.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Maps the touch back into bitmap pixels, so the hit test still matches the
                // sticker after it has been turned or scaled.
                Matrix inverse = new Matrix();
                matrix.invert(inverse);
                float[] point = {event.getX(), event.getY()};
                inverse.mapPoints(point);
                if (point[0] < 0 || point[1] < 0 || point[0] > bitmap.getWidth() || point[1] > bitmap.getHeight()) {
                    // Returning false on the down means this view receives none of that gesture's
                    // later events.
                    return false;
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The second finger sets the baseline, so the first two-finger move starts from a
                // scale of 1 and no turn.
                lastDistance = distance(event);
                lastAngle = angle(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float midX = (event.getX(0) + event.getX(1)) / 2;
                    float midY = (event.getY(0) + event.getY(1)) / 2;
                    // Example: fingers going from 100 to 150 pixels apart give a scale of 1.5
                    // about their midpoint; the change in angle turns the sticker about the same
                    // point.
                    float scale = distance(event) / lastDistance;
                    matrix.postScale(scale, scale, midX, midY);
                    matrix.postRotate(angle(event) - lastAngle, midX, midY);
                    // The baselines move forward on each event, so every step is small and the
                    // matrix adds it to what it already holds.
                    lastDistance = distance(event);
                    lastAngle = angle(event);
                } else {
                    // Moves by the step since the last event only, not since the down, because the
                    // matrix already holds the earlier steps.
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays goes on moving the sticker from where it is.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(stays);
                lastY = event.getY(stays);
                break;
        }
        // Once a down has landed on the sticker, every later event of the gesture is consumed
        // here.
        return true;
    }

    public static float distance(MotionEvent event) {
        // Reads only pointers 0 and 1; any further fingers are ignored.
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    public static float angle(MotionEvent event) {
        // Degrees from pointer 0 toward pointer 1, in the -180 to 180 range atan2 gives; Matrix
        // rotation takes degrees as well.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
