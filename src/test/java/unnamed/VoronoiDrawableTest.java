/*
 * Checks VoronoiDrawable's tiled cells: how size, discrepancy and layout type place its points,
 * how its colour scheme paints the cells, and that refresh lays new points and asks its callback
 * to redraw. pattern() builds each drawable with the Blues palette and 200x100 bounds. draw()
 * renders it into a bitmap of the same size so pixels can be read. NATIVE graphics mode has
 * Robolectric draw for real, so the pixel colours hold. The last test checks that Instantiator
 * refuses a class of the wrong type.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

import com.manolovn.colorbrewer.ColorBrewer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The tile pattern behind MV. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VoronoiDrawableTest {

    static ColorScheme palette(ColorBrewer brewer) {
        // Wraps a ColorBrewer palette, through ColorBrewerScheme, as the ColorScheme that the
        // drawable takes.
        return new ColorScheme(new ColorBrewerScheme(brewer));
    }

    /** A 200x100 pattern with no bleed. */
    static VoronoiDrawable pattern(int size, int discrepancy, int type) {
        VoronoiDrawable d = new VoronoiDrawable(0, 0, size, discrepancy, palette(ColorBrewer.Blues), new PointsType(type));
        // The points are checked right after this call, so they are laid out against these bounds.
        d.setBounds(0, 0, 200, 100);
        return d;
    }

    static Bitmap draw(Drawable d) {
        Bitmap b = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        d.draw(new Canvas(b));
        return b;
    }

    @Test
    public void sizeSetsPointSpacingAndCellsFillTheBounds() {
        VoronoiDrawable d = pattern(50, 0, 0);
        // Size 50 over 200x100 puts points at x 0, 50, up to 200 and y 0, 50, 100, edges included:
        // 5 by 3 gives 15.
        assertEquals(15, d.points.size());
        d.size = 25;
        d.refresh();
        // After refresh with size 25, there are 9 columns by 5 rows, giving 45.
        assertEquals(45, d.points.size());
        Bitmap b = draw(d);
        // Every 7th pixel in both directions is fully opaque, so the cells cover the whole bounds
        // with no gaps.
        for (int x = 0; x < 200; x += 7) {
            for (int y = 0; y < 100; y += 7) {
                assertEquals(255, Color.alpha(b.getPixel(x, y)));
            }
        }
    }

    @Test
    public void discrepancyMovesPointsByAtMostItsValue() {
        VoronoiDrawable d = pattern(50, 10, 0);
        int moved = 0;
        for (int i = 0; i < 15; i++) {
            PointF p = d.points.get(i);
            // Point i starts on the grid at column i%5 and row i/5, 50 apart; discrepancy 10 may
            // move it at most 10 in each direction.
            float dx = p.x - (i % 5) * 50;
            float dy = p.y - (i / 5) * 50;
            assertTrue(Math.abs(dx) <= 10 && Math.abs(dy) <= 10);
            moved += dx != 0 || dy != 0 ? 1 : 0;
        }
        // Up to 4 of the 15 points may land on a zero offset; the rest must have moved.
        assertTrue(moved > 10);
    }

    @Test
    public void paletteRunsFromFirstColourTopLeftToLastBottomRightAndNoneDrawsNothing() {
        VoronoiDrawable d = pattern(50, 0, 0);
        int[] blues = ColorBrewer.Blues.getColorPalette();
        Bitmap b = draw(d);
        // The top-left pixel takes the palette's first colour, and the bottom-right takes the
        // fifth, the last of Blues' five.
        assertEquals(blues[0], b.getPixel(2, 2));
        assertEquals(blues[4], b.getPixel(198, 98));
        d.colorScheme = palette(ColorBrewer.Set1);
        // Replacing colorScheme takes effect on the next draw without a refresh.
        assertEquals(ColorBrewer.Set1.getColorPalette()[0], draw(d).getPixel(2, 2));
        d.colorScheme = null;
        // With no scheme, the centre pixel stays 0, fully transparent, so nothing was painted.
        assertEquals(0, draw(d).getPixel(100, 50));
    }

    @Test
    public void circularLayoutLaysRingsAroundTheCentre() {
        VoronoiDrawable d = pattern(20, 0, 1);
        // Type 1 lays rings: the first point is the centre of the 200x100 bounds.
        assertEquals(new PointF(100, 50), d.points.get(0));
        for (PointF p : d.points) {
            float r = (float) Math.hypot(p.x - 100, p.y - 50);
            // Every point lies at a multiple of 20 from the centre, within 0.01; for example, r =
            // 40 gives 20 * round(2.0) = 40.
            assertEquals(20 * Math.round(r / 20), r, 0.01f);
        }
    }

    @Test
    public void refreshLaysNewPointsAndRedraws() {
        VoronoiDrawable d = pattern(50, 10, 0);
        // An array, so that the anonymous callback can change the count.
        final int[] redraws = {0};
        d.setCallback(new Drawable.Callback() {
            public void invalidateDrawable(Drawable who) {
                redraws[0]++;
            }

            public void scheduleDrawable(Drawable who, Runnable what, long when) {
            }

            public void unscheduleDrawable(Drawable who, Runnable what) {
            }
        });
        PointF first = d.points.get(0);
        d.refresh();
        // The new random offset moves the first point, and the callback counts exactly one
        // invalidation for the refresh.
        assertNotEquals(first, d.points.get(0));
        assertEquals(1, redraws[0]);
    }

    @Test
    public void instantiatorRefusesAClassThatIsNoGenerator() {
        // Object can be loaded but is not a ColorGenerator, so instantiate throws
        // ClassCastException rather than returning it.
        assertThrows(ClassCastException.class, () -> Instantiator.instantiate("java.lang.Object", ColorGenerator.class));
    }
}
