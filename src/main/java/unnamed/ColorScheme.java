/*
 * Implements ColorGenerator by blending neighbouring palette entries channel by channel, always at
 * full alpha.
 */
package unnamed;

/**
 * Blends across a palette's colours from the top left corner (first colour) to the bottom
 * right (last colour).
 */
public class ColorScheme implements ColorGenerator {

    public int[] colors;

    public ColorScheme(ColorBrewerScheme scheme) {
        colors = scheme.colors;
    }

    @Override
    public int getColor(float x, float y) {
        // The average of x and y is clamped to 0..1 and spread over the palette's gaps. Example:
        // five colours with x = 0.5 and y = 0.25 give t = 0.375 * 4 = 1.5, halfway between colours
        // 1 and 2.
        float t = Math.max(0f, Math.min(1f, (x + y) / 2)) * (colors.length - 1);
        int i = (int) t;
        // At t = 1 exactly, i is the last index and j stays on it, so no read goes past the end of
        // the array.
        int j = Math.min(i + 1, colors.length - 1);
        float f = t - i;
        int color = 0xFF000000;
        // Blue, green and red bytes are mixed separately; alpha was already fixed at 255 above.
        for (int shift = 0; shift < 24; shift += 8) {
            color |= Math.round(((colors[i] >> shift) & 255) * (1 - f) + ((colors[j] >> shift) & 255) * f) << shift;
        }
        return color;
    }
}
