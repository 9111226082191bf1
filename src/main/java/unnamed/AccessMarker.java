package unnamed;

/**
 * Only tells the constructors of DynamiteModule$zzc apart; it carries nothing.
 */
public final class AccessMarker {
}
