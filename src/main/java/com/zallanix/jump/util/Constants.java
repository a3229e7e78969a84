/*
 * Holds four ARGB colors, each parsed once at class load with Color.parseColor and kept as a
 * mutable static int.
 */
package com.zallanix.jump.util;

import android.graphics.Color;

public class Constants {
    public static int background_light = Color.parseColor("#FFFFFFFF");
    public static int background_dark = Color.parseColor("#FFFFFBF5");
    public static int title_dark = Color.parseColor("#FF777777");
    public static int title_light = Color.parseColor("#FF8B3626");
}
