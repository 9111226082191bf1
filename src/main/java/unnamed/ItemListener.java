package unnamed;

/**
 * Handed to StickerAdapter by EditImgActivity with an empty body; it has no methods.
 */
public interface ItemListener {
}
