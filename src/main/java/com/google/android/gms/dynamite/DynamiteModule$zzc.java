package com.google.android.gms.dynamite;

import unnamed.AccessMarker;

/**
 * Checked exception, so callers must catch or declare it.
 */
public final class DynamiteModule$zzc extends Exception {
    // The marker argument only distinguishes these constructors and is not used.
    public DynamiteModule$zzc(String message, Throwable cause, AccessMarker marker) {
        super(message, cause);
    }

    /**
     * Leaves the cause unset, so getCause() returns null.
     */
    public DynamiteModule$zzc(String message, AccessMarker marker) {
        super(message);
    }
}
