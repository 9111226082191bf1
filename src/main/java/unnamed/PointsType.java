/*
 * Implements PointGenerator with two layouts chosen by type; any value other than 0 gives the
 * rings.
 */
package unnamed;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * Type 0 lays a regular grid, size apart; type 1 lays rings size apart around the centre, with
 * points about size apart along each ring.
 */
public class PointsType implements PointGenerator {

    public int type;

    public PointsType(int type) {
        this.type = type;
    }

    @Override
    public List<PointF> generate(int width, int height, int size) {
        List<PointF> points = new ArrayList<>();
        if (type == 0) {
            // Both edges are included, so a 100 x 50 area with size 50 gives 3 x 2 = 6 points;
            // size must be above 0 for the loops to advance.
            for (int y = 0; y <= height; y += size) {
                for (int x = 0; x <= width; x += size) {
                    points.add(new PointF(x, y));
                }
            }
            return points;
        }
        float cx = width / 2f;
        float cy = height / 2f;
        points.add(new PointF(cx, cy));
        // Rings continue until one passes the farthest corner, hypot(cx, cy) from the centre, so
        // the whole area is covered.
        for (int r = size; r < Math.hypot(cx, cy) + size; r += size) {
            // The point count is the ring's length over size, with at least 6: size 50 at r = 100
            // gives round(12.57) = 13 points.
            int n = Math.max(6, Math.round((float) (2 * Math.PI * r / size)));
            for (int i = 0; i < n; i++) {
                double angle = 2 * Math.PI * i / n;
                points.add(new PointF(cx + (float) (r * Math.cos(angle)), cy + (float) (r * Math.sin(angle))));
            }
        }
        return points;
    }
}
