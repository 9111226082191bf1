package com.dalmevia.lightphotoeffects.picsmaker.lightcrown.colourfuleffect.neonlightphotoeffects.T;

/**
 * Ordinals are 0 for Regular and 1 for Circular; reordering the constants changes them.
 */
public enum P_sub_data$Type {
    Regular,

    Circular
}
