// Stands in for the MultiColorPicker library's FlagView (com.skydoves.multicolorpicker), which no
// registry serves: a small view, inflated from the given layout, that follows the selector and is
// refreshed with the colour under it.
package com.skydoves.multicolorpicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public abstract class FlagView extends FrameLayout {

    public FlagView(Context context, int layout) {
        super(context);
        LayoutInflater.from(context).inflate(layout, this, true);
    }

    public abstract void onRefresh(ColorEnvelope colorEnvelope);
}
