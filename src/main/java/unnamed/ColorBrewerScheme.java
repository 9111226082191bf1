/*
 * Reads the palette's colours from a ColorBrewer value once, at construction, for ColorScheme to
 * blend.
 */
package unnamed;

import com.manolovn.colorbrewer.ColorBrewer;

/**
 * The colours of one ColorBrewer palette.
 */
public class ColorBrewerScheme {

    public int[] colors;

    public ColorBrewerScheme(ColorBrewer colorBrewer) {
        colors = colorBrewer.getColorPalette();
    }
}
