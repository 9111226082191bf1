/*
 * Lets a switch on P_sub_data.Type use fixed case numbers; lookups by ordinal give 1 or 2, and 0
 * for any constant not listed.
 */
package unnamed;

import com.dalmevia.lightphotoeffects.picsmaker.lightcrown.colourfuleffect.neonlightphotoeffects.T.P_sub_data;

/**
 * Switch map over P_sub_data.Type ordinals: Regular is case 1, Circular case 2.
 */
public class PointsTypeMap {

    public static final int[] caseIndex = new int[P_sub_data.Type.values().length];

    static {
        caseIndex[P_sub_data.Type.Regular.ordinal()] = 1;
        caseIndex[P_sub_data.Type.Circular.ordinal()] = 2;
    }
}
