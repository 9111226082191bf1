/*
 * Stand-in for the ColorBrewer palettes library (com.manolovn.colorbrewer), which no registry here
 * serves. It holds eight of the published ColorBrewer palettes (five-class versions) and the one
 * accessor that unnamed.ColorBrewerScheme reads.
 */
package com.manolovn.colorbrewer;

public enum ColorBrewer {
    Spectral(0xFFD7191C, 0xFFFDAE61, 0xFFFFFFBF, 0xFFABDDA4, 0xFF2B83BA),
    RdYlBu(0xFFD7191C, 0xFFFDAE61, 0xFFFFFFBF, 0xFFABD9E9, 0xFF2C7BB6),
    PiYG(0xFFD01C8B, 0xFFF1B6DA, 0xFFF7F7F7, 0xFFB8E186, 0xFF4DAC26),
    YlOrRd(0xFFFFFFB2, 0xFFFECC5C, 0xFFFD8D3C, 0xFFF03B20, 0xFFBD0026),
    Blues(0xFFEFF3FF, 0xFFBDD7E7, 0xFF6BAED6, 0xFF3182BD, 0xFF08519C),
    Greens(0xFFEDF8E9, 0xFFBAE4B3, 0xFF74C476, 0xFF31A354, 0xFF006D2C),
    Set1(0xFFE41A1C, 0xFF377EB8, 0xFF4DAF4A, 0xFF984EA3, 0xFFFF7F00),
    Dark2(0xFF1B9E77, 0xFFD95F02, 0xFF7570B3, 0xFFE7298A, 0xFF66A61E);

    private final int[] colors;

    ColorBrewer(int... colors) {
        this.colors = colors;
    }

    /**
     * The palette's colours, first to last.
     */
    public int[] getColorPalette() {
        return colors;
    }
}
