/*
 * Holds the Type enum whose ordinals PointsTypeMap turns into switch cases.
 */
package com.dalmevia.lightphotoeffects.picsmaker.lightcrown.colourfuleffect.neonlightphotoeffects.T;

public class P_sub_data {

    /**
     * Ordinals are 0 for Regular and 1 for Circular; reordering the constants changes them.
     */
    public enum Type {
        Regular,

        Circular
    }
}
