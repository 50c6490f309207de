// Stands in for the MultiColorPicker library's colour envelope (com.skydoves.multicolorpicker),
// which no registry serves: the colour picked under a selector, as an int and as its hex code.
package com.skydoves.multicolorpicker;

import java.util.Locale;

public class c {
    private final int color;

    public c(int color) {
        this.color = color;
    }

    /** The picked colour (ARGB). */
    public int a() {
        return color;
    }

    /** The picked colour as "RRGGBB", without '#'. */
    public String b() {
        return String.format(Locale.US, "%06X", color & 0xFFFFFF);
    }
}
