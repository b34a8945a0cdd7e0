/*
 * Five-color palettes as Android color ints for DataSet.setColors, which takes a List, so an array
 * must be boxed first; getHoloBlue is the color every DataSet starts with.
 */
package com.renvobex.commonutility.ui.charting.utils;

/**
 * 图表颜色
 */
public class ColorTemplate {
    public static final int[] COLORFUL_COLORS = {0xFFE53935, 0xFF43A047, 0xFF1E88E5, 0xFFFDD835, 0xFF8E24AA};
    public static final int[] JOYFUL_COLORS = {0xFFFB8C00, 0xFF00ACC1, 0xFFD81B60, 0xFF7CB342, 0xFF5E35B1};
    public static final int[] PASTEL_COLORS = {0xFFEF9A9A, 0xFFA5D6A7, 0xFF90CAF9, 0xFFFFF59D, 0xFFCE93D8};
    public static final int[] VORDIPLOM_COLORS = {0xFFFFCC80, 0xFF80DEEA, 0xFFF48FB1, 0xFFC5E1A5, 0xFFB39DDB};
    public static final int[] LIBERTY_COLORS = {0xFF6D4C41, 0xFF546E7A, 0xFF00897B, 0xFFC0CA33, 0xFF3949AB};

    public static int getHoloBlue() {
        return 0xFF33B5E5;
    }
}
