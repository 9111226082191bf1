/*
 * The returned points start at 0, 0; VoronoiDrawable shifts them onto its widened bounds.
 */
package unnamed;

import android.graphics.PointF;

import java.util.List;

/**
 * Lays the points of the tile pattern, about size apart, over a width x height area.
 */
public interface PointGenerator {
    List<PointF> generate(int width, int height, int size);
}
