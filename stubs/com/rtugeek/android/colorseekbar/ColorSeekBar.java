/*
 * Replacement for the ColorSeekBar widget library, which no registry here serves: a small working
 * bar written from TextStickerActivity's use. It shows a colour gradient; touching or dragging
 * along it picks the colour under the finger and tells the listener.
 */
package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorSeekBar extends View {

    /**
     * Told the bar position (0 to 100), the alpha bar position (always 0: there is no alpha bar)
     * and the picked colour.
     */
    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    public int[] colors = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN,
            Color.BLUE, Color.MAGENTA, Color.WHITE};
    public OnColorChangeListener listener;
    public float pickedX;
    public Paint paint = new Paint();

    /**
     * Reads nothing from attrs, whereas the library's bar takes settings such as its colour seeds
     * from XML.
     */
    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setShader(new LinearGradient(0, 0, getWidth(), 0, colors, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setShader(null);
        paint.setColor(Color.GRAY);
        canvas.drawRect(pickedX - 2, 0, pickedX + 2, getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        pickedX = Math.max(0, Math.min(getWidth(), event.getX()));
        invalidate();
        if (listener != null) {
            listener.onColorChangeListener((int) (100 * pickedX / getWidth()), 0, colorAt(pickedX / getWidth()));
        }
        return true;
    }

    /**
     * The gradient's colour at t, from 0 (left end) to 1 (right end).
     */
    public int colorAt(float t) {
        float pos = t * (colors.length - 1);
        int i = Math.min((int) pos, colors.length - 2);
        float f = pos - i;
        int c0 = colors[i];
        int c1 = colors[i + 1];
        return Color.rgb(
                Math.round(Color.red(c0) + f * (Color.red(c1) - Color.red(c0))),
                Math.round(Color.green(c0) + f * (Color.green(c1) - Color.green(c0))),
                Math.round(Color.blue(c0) + f * (Color.blue(c1) - Color.blue(c0))));
    }
}
