/*
 * Sets the loaded bitmap on the target's image view when run; BitmapLoadTarget posts it on a
 * successful load.
 */
package com.telsalin.color.assistant.kefu;

import android.graphics.Bitmap;

class BitmapPostRunnable implements Runnable {
    final BitmapLoadTarget target;
    final Bitmap bitmap;

    BitmapPostRunnable(BitmapLoadTarget target, Bitmap resource) {
        this.target = target;
        this.bitmap = resource;
    }

    public void run() {
        this.target.view.setImageBitmap(bitmap);
    }
}
