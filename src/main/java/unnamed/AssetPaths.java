package unnamed;

/**
 * Starts an asset path that the caller appends to.
 */
public class AssetPaths {
    public static StringBuilder build(String start) {
        return new StringBuilder(start);
    }
}
