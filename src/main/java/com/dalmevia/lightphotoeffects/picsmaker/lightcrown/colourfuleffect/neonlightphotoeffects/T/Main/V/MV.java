/*
 * Builds a Voronoi drawable from XML attributes or built-in defaults and makes it the view's
 * background. Every constructor funnels into applyAttributes, which reads the sizes, the variance
 * and two generator class names from the styled attributes and then creates the drawable.
 * onMeasure then keeps the drawable's bounds equal to the measured view size.
 */
package com.dalmevia.lightphotoeffects.picsmaker.lightcrown.colourfuleffect.neonlightphotoeffects.T.Main.V;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.dalmevia.lightphotoeffects.picsmaker.lightcrown.colourfuleffect.neonlightphotoeffects.R;

import unnamed.ColorGenerator;
import unnamed.Instantiator;
import unnamed.PointGenerator;
import unnamed.VoronoiDefaults;
import unnamed.VoronoiDrawable;

public class MV extends View {

    /**
     * Attribute ids whose positions fix the TypedArray indices read in applyAttributes: 0 bleedX,
     * 1 bleedY, 2 cellSize, 3 colorGenerator, 4 pointGenerator, 5 variance. Reordering this array
     * without changing those indices reads the wrong values.
     */
    public static final int[] styleableAttrs = {
            R.attr.bleedX,
            R.attr.bleedY,
            R.attr.cellSize,
            R.attr.colorGenerator,
            R.attr.pointGenerator,
            R.attr.variance
    };

    /**
     * Replaced on each applyAttributes call; the same object is the view's background.
     */
    public VoronoiDrawable drawable;

    public MV(Context context) {
        super(context);
        applyAttributes(null);
    }

    public MV(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public MV(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(attrs);
    }

    /**
     * With null attrs, as from the code-only constructor, every value keeps its default: 200 for
     * both bleeds and the cell size, and the VoronoiDefaults variance and generators. Calling it
     * again builds a new drawable and replaces the background.
     */
    public final void applyAttributes(AttributeSet attrs) {
        int bleedX = 200;
        int bleedY = 200;
        int cellSize = 200;
        int variance = VoronoiDefaults.defaultVariance;

        ColorGenerator colorGenerator = VoronoiDefaults.defaultColorGenerator;
        PointGenerator pointGenerator = VoronoiDefaults.defaultPointGenerator;

        if (attrs != null) {
            // Default style attribute and default style resource are both 0, so values come only
            // from the XML attributes and the theme.
            TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, styleableAttrs, 0, 0);
            try {
                // A missing integer falls back to 200, or to the default variance for index 5.
                cellSize = typedArray.getInteger(2, 200);
                variance = typedArray.getInteger(5, variance);

                bleedX = typedArray.getInteger(0, 200);
                bleedY = typedArray.getInteger(1, 200);

                String colorGeneratorClassName = typedArray.getString(3);
                if (colorGeneratorClassName != null && !colorGeneratorClassName.isEmpty()) {
                    colorGenerator = Instantiator.instantiate(colorGeneratorClassName, ColorGenerator.class);
                } else {
                    // An absent or empty class name keeps the default, as the point generator
                    // below does.
                    colorGenerator = VoronoiDefaults.defaultColorGenerator;
                }

                String pointGeneratorClassName = typedArray.getString(4);
                if (pointGeneratorClassName != null && !pointGeneratorClassName.isEmpty()) {
                    pointGenerator = Instantiator.instantiate(pointGeneratorClassName, PointGenerator.class);
                }
            } finally {
                // Recycling in finally returns the TypedArray even when a generator instantiation
                // throws.
                typedArray.recycle();
            }
        }

        drawable = new VoronoiDrawable(bleedX, bleedY, cellSize, variance, colorGenerator, pointGenerator);
        setBackgroundDrawable(drawable);
    }

    public VoronoiDrawable getDrawable() {
        return drawable;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Bounds start at the origin and span the measured size; for example, a view measured at
        // 300 by 150 gets bounds (0, 0, 300, 150).
        drawable.setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }
}
