/*
 * The shared tap callback of the thumbnail, colour, font and effects lists.
 */
package unnamed;

/**
 * Called back by the lists with the tapped position.
 */
public interface FontSelectListener {
    void onSelect(int pos);
}
