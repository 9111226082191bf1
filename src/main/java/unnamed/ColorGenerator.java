package unnamed;

/**
 * Gives a cell of the tile pattern its colour by its place.
 */
public interface ColorGenerator {
    /**
     * x and y run from 0 to 1 across the bounds (outside them in the bleeds).
     */
    int getColor(float x, float y);
}
