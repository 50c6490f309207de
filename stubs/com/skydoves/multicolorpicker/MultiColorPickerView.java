// Stands in for the MultiColorPicker library's MultiColorPickerView (com.skydoves.multicolorpicker),
// which no registry serves. It shows a palette drawable, lets the user drag a selector over it and
// reports the pixel colour under the selector to the listener (com.skydoves.multicolorpicker.listeners.ColorListener).
package com.skydoves.multicolorpicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.skydoves.multicolorpicker.listeners.ColorListener;

public class MultiColorPickerView extends FrameLayout {
    private final ImageView palette;
    private ImageView selector;
    private ColorListener listener;
    private FlagView flagView;

    public MultiColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        palette = new ImageView(context);
        palette.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(palette, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Adds the selector thumb that is dragged over the palette; its colours go to the listener. */
    public void addSelector(Drawable drawable, ColorListener listener) {
        // A new selector replaces the earlier one, so only one ever exists here, whereas the
        // library keeps every added selector and moves the one the user touches.
        if (selector != null) removeView(selector);
        selector = new ImageView(getContext());
        selector.setImageDrawable(drawable);
        selector.setVisibility(INVISIBLE);
        addView(selector, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.listener = listener;
    }

    public void setFlagView(FlagView flagView) {
        if (this.flagView != null) removeView(this.flagView);
        this.flagView = flagView;
        flagView.setVisibility(INVISIBLE);
        addView(flagView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Alpha of the selector while it sits on the palette, so the image shows through it. */
    public void setSelectedAlpha(float alpha) {
        if (selector != null) selector.setAlpha(alpha);
    }

    public void setPaletteDrawable(Drawable drawable) {
        palette.setImageDrawable(drawable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable drawable = palette.getDrawable();
        if (!(drawable instanceof BitmapDrawable) || selector == null) return false;
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // The palette is drawn FIT_CENTER: scale the drawable into the view and centre it.
        float dw = drawable.getIntrinsicWidth(), dh = drawable.getIntrinsicHeight();
        float scale = Math.min(palette.getWidth() / dw, palette.getHeight() / dh);
        float left = (palette.getWidth() - dw * scale) / 2, top = (palette.getHeight() - dh * scale) / 2;
        // The selector stays on the image.
        float x = Math.max(left, Math.min(event.getX(), left + dw * scale - 1));
        float y = Math.max(top, Math.min(event.getY(), top + dh * scale - 1));
        int px = (int) ((x - left) / scale * bitmap.getWidth() / dw);
        int py = (int) ((y - top) / scale * bitmap.getHeight() / dh);
        ColorEnvelope envelope = new ColorEnvelope(bitmap.getPixel(Math.min(px, bitmap.getWidth() - 1), Math.min(py, bitmap.getHeight() - 1)));
        selector.setX(x - selector.getWidth() / 2f);
        selector.setY(y - selector.getHeight() / 2f);
        selector.setVisibility(VISIBLE);
        if (flagView != null) {
            flagView.setX(x - flagView.getWidth() / 2f);
            flagView.setY(Math.max(0, y - selector.getHeight() / 2f - flagView.getHeight()));
            flagView.setVisibility(VISIBLE);
            flagView.onRefresh(envelope);
        }
        if (listener != null) listener.onColorSelected(envelope);
        return true;
    }
}
