// Stands for the 7moor customer-service SDK's image-loader hook, which the app fills with Glide.
package com.moor.imkf.listener;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public interface IMoorImageLoader {
    void clear(ImageView iv);

    void loadImage(boolean onlyGif, boolean downloadOnly, String url, ImageView iv, int override, int corner,
                   float roundRadius, Drawable placeHolder, Drawable errorPlaceHolder, IMoorImageLoaderListener listener);

    void loadVideoImage(String videoUrl, ImageView iv, int override, int corner, int frame, float roundRadius,
                        IMoorImageLoaderListener listener);
}
