/*
 * Builds the tiling in makeCells whenever the bounds change or refresh is called. points and cells
 * are parallel lists, so entry i of one belongs to entry i of the other, and draw only fills the
 * stored paths. Each cell starts as the whole widened rectangle and is cut by clip once for each
 * nearby point, leaving the area nearer its own point. The jitter comes from random, so each
 * rebuild gives a different tiling.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * The tile pattern: fills its bounds, and the bleeds around them, with the cells of the points
 * that pointsType lays size apart, each moved at random by up to discrepancy. Each cell, the
 * area nearer its point than any other, takes the colour colorScheme gives for the point's place.
 * With no colorScheme nothing is drawn.
 */
public class VoronoiDrawable extends Drawable {

    /**
     * Extra pixels laid out past each side of the bounds; points and cells cover this wider area.
     */
    public int bleedX;
    public int bleedY;
    public int size;
    public int discrepancy;
    public ColorGenerator colorScheme;
    public PointGenerator pointsType;
    public List<PointF> points = new ArrayList<>();
    public List<Path> cells = new ArrayList<>();
    // No anti-aliasing, so neighbouring cells leave no seams between them.
    public Paint paint = new Paint(0);
    /**
     * Kept here and set on the paint for each cell, because each setColor call replaces the
     * paint's alpha with the colour's own.
     */
    public int alpha = 255;
    public Random random = new Random();

    public VoronoiDrawable(int bleedX, int bleedY, int cellSize, int variance, ColorGenerator colorGenerator, PointGenerator pointGenerator) {
        this.bleedX = bleedX;
        this.bleedY = bleedY;
        this.size = cellSize;
        this.discrepancy = variance;
        this.colorScheme = colorGenerator;
        this.pointsType = pointGenerator;
    }

    /**
     * Lays new points and cells with the current fields and redraws.
     */
    public void refresh() {
        makeCells();
        invalidateSelf();
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        // Rebuilds on every bounds change, with new random offsets.
        makeCells();
    }

    public void makeCells() {
        points.clear();
        cells.clear();
        Rect b = getBounds();
        // Empty bounds leave both lists empty, so draw paints nothing.
        if (b.isEmpty()) {
            return;
        }
        int left = b.left - bleedX;
        int top = b.top - bleedY;
        int right = b.right + bleedX;
        int bottom = b.bottom + bleedY;
        // Points come in coordinates starting at 0 over the widened area and are moved onto it
        // here, each axis jittered by up to discrepancy either way.
        for (PointF p : pointsType.generate(right - left, bottom - top, size)) {
            points.add(new PointF(left + p.x + shift(), top + p.y + shift()));
        }
        // Only points this near can share an edge with a cell.
        float reach = 3 * (size + discrepancy);
        // Example: size 40 and discrepancy 10 give a reach of 150, so only points within 150
        // pixels on both axes cut a cell.
        for (PointF p : points) {
            // Each cell starts as the whole widened rectangle, so the cells at the edge are
            // bounded by it.
            float[] cell = {left, top, right, top, right, bottom, left, bottom};
            for (PointF q : points) {
                if (q != p && Math.abs(q.x - p.x) < reach && Math.abs(q.y - p.y) < reach) {
                    cell = clip(cell, p, q);
                }
            }
            Path path = new Path();
            for (int i = 0; i < cell.length; i += 2) {
                // The first vertex starts the path and the others join it; close adds the last
                // edge back to the start.
                if (i == 0) {
                    path.moveTo(cell[i], cell[i + 1]);
                } else {
                    path.lineTo(cell[i], cell[i + 1]);
                }
            }
            path.close();
            cells.add(path);
        }
    }

    /**
     * Uniform between -discrepancy and +discrepancy.
     */
    public float shift() {
        return discrepancy * (2 * random.nextFloat() - 1);
    }

    /**
     * Keeps the part of the convex polygon that is nearer p than q.
     */
    public static float[] clip(float[] polygon, PointF p, PointF q) {
        // The cut is the perpendicular bisector of p and q: with n = q - p and c = n · midpoint,
        // points with n · v at or below c lie on p's side.
        float nx = q.x - p.x;
        float ny = q.y - p.y;
        float c = (nx * (q.x + p.x) + ny * (q.y + p.y)) / 2;
        // Cutting a convex polygon with one line adds at most one vertex, so two extra slots are
        // enough; copyOf trims the result to the slots used.
        float[] out = new float[polygon.length + 2];
        int k = 0;
        for (int i = 0; i < polygon.length; i += 2) {
            float ax = polygon[i];
            float ay = polygon[i + 1];
            float bx = polygon[(i + 2) % polygon.length];
            float by = polygon[(i + 3) % polygon.length];
            float da = ax * nx + ay * ny - c;
            float db = bx * nx + by * ny - c;
            if (da <= 0) {
                out[k++] = ax;
                out[k++] = ay;
            }
            // Where an edge crosses the line, the crossing point is added. Example: da = -2 and db
            // = 6 give t = 0.25, a quarter of the way from a to b.
            if ((da <= 0) != (db <= 0)) {
                float t = da / (da - db);
                out[k++] = ax + t * (bx - ax);
                out[k++] = ay + t * (by - ay);
            }
        }
        return Arrays.copyOf(out, k);
    }

    @Override
    public void draw(Canvas canvas) {
        if (colorScheme == null) {
            return;
        }
        Rect b = getBounds();
        for (int i = 0; i < cells.size(); i++) {
            PointF p = points.get(i);
            // The colour comes from the point's place relative to the visible bounds, not the
            // widened area.
            paint.setColor(colorScheme.getColor((p.x - b.left) / b.width(), (p.y - b.top) / b.height()));
            paint.setAlpha(alpha);
            canvas.drawPath(cells.get(i), paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent, since alpha may be set below 255.
        return PixelFormat.TRANSLUCENT;
    }
}
