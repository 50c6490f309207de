// Stands in for the MultiColorPicker library's colour envelope (com.skydoves.multicolorpicker),
// which no registry serves: the colour picked under a selector, as an int and as its hex code.
package com.skydoves.multicolorpicker;

import java.util.Locale;

public class ColorEnvelope {
    private final int color;

    public ColorEnvelope(int color) {
        this.color = color;
    }

    /** The picked colour (ARGB). */
    public int getColor() {
        return color;
    }

    /** The picked colour as "RRGGBB", without '#'. */
    public String getHtmlCode() {
        return String.format(Locale.US, "%06X", color & 0xFFFFFF);
    }
}
