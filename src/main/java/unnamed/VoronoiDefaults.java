/*
 * The default tiling: variance 10, the Spectral palette blended by ColorScheme, and a regular grid
 * from PointsType type 0.
 */
package unnamed;

import com.manolovn.colorbrewer.ColorBrewer;

/**
 * What MV uses when the layout names nothing.
 */
public class VoronoiDefaults {
    public static int defaultVariance = 10;
    public static ColorGenerator defaultColorGenerator = new ColorScheme(new ColorBrewerScheme(ColorBrewer.Spectral));
    public static PointGenerator defaultPointGenerator = new PointsType(0);
}
