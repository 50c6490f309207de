/*
 * Receives a bitmap from a Glide request and posts it onto the image view's message queue to be
 * set there. It forwards start, success and failure to the chat library's listener. Either the
 * view or the listener may be null, and each is checked before use.
 */
package com.telsalin.color.assistant.kefu;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.moor.imkf.listener.IMoorImageLoaderListener;

class BitmapLoadTarget extends CustomTarget<Bitmap> {

    final ImageView view;
    final IMoorImageLoaderListener listener;

    BitmapLoadTarget(ImageView iv, IMoorImageLoaderListener loaderListener) {
        super();
        view = iv;
        listener = loaderListener;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

        if (view != null) {
            // Setting the bitmap is deferred through BitmapPostRunnable, while the listener below
            // is called immediately, before the image appears in the view.
            view.post(new BitmapPostRunnable(this, resource));
        }

        if (listener != null) {
            listener.onLoadComplete(resource);
        }

    }


    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        if (listener != null) {
            listener.onLoadFailed(errorDrawable);
        }
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        if (listener != null) {
            listener.onLoadStarted(placeholder);
        }
    }


    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {

    }
}
