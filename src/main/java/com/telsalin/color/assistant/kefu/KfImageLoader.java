/*
 * Acts as the image loader that the chat SDK calls to show pictures, GIFs and video frames, using
 * Glide with the application context obtained from the SDK. loadImage takes one of three paths: a
 * full-file download on a new thread reported as a File, an animated GIF loaded straight into the
 * view, or a bitmap delivered through BitmapLoadTarget, which sets the view and notifies the
 * listener. Missing placeholder and error drawables fall back to the SDK's own resources. Video
 * thumbnails load one frame with fixed placeholders.
 */
package com.telsalin.color.assistant.kefu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.m7.imkfsdk.R;
import com.moor.imkf.lib.utils.MoorDensityUtil;
import com.moor.imkf.listener.IMoorImageLoader;
import com.moor.imkf.listener.IMoorImageLoaderListener;
import com.moor.imkf.utils.YKFUtils;

import java.io.File;
import java.util.concurrent.Future;

public class KfImageLoader implements IMoorImageLoader {

    /**
     * Because requests use the application context, Glide ties them to the application lifecycle
     * rather than to any screen; when the context is null, loadImage does nothing.
     */
    private final Context appContext;

    public KfImageLoader() {
        appContext = YKFUtils.getInstance().getApplication();
    }

    /**
     * 清除imageView中的图片
     */
    @Override
    public void clear(ImageView iv) {
        // Clearing through the same context cancels any pending request for this view and releases
        // its resource.
        Glide.with(appContext).clear(iv);
    }

    /**
     * 该方法需要自己进行加载图片
     * @param onlyGif 是否是加载gif
     * @param downloadonly 是否加载的是原图
     * @param url 目标图片的地址
     * @param iv  加载的imageview
     * @param override  图片的大小
     */
    @SuppressLint("CheckResult")
    @Override
    public void loadImage(boolean onlyGif, boolean downloadonly, String url, ImageView iv, int override, int corner, float roundRadius, Drawable placeHolder, Drawable errorPlaceHolder, final IMoorImageLoaderListener loaderListener) {
        if (appContext == null) {
            return;
        }
        // Waiting on the submitted request blocks, so it runs on a new thread. The listener then
        // receives the file, or the failure, on that background thread.
        if (downloadonly) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    //下载原图，先获取其文件再回调
                    Future<File> future = Glide.with(appContext)
                            .asFile()
                            .load(url)
                            .error(R.drawable.ykfsdk_image_download_fail_icon)
                            .submit();

                    try {
                        // Any exception from this wait, including a failed load, lands in the
                        // catch, which reports failure with a null drawable.
                        File file = future.get();
                        if (loaderListener != null) {
                            loaderListener.onResourceReady(file);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (loaderListener != null) {
                            loaderListener.onLoadFailed(null);
                        }
                    }
                }
            }).start();
        } else {
            // Return values of the option calls are ignored, hence the CheckResult suppression,
            // because each call changes this options object itself.
            RequestOptions options = new RequestOptions().dontAnimate().fitCenter();
            if (placeHolder != null) {
                options.placeholder(placeHolder);
            } else {
                options.placeholder(R.drawable.ykfsdk_kf_pic_thumb_bg);
            }
            if (errorPlaceHolder != null) {
                options.error(errorPlaceHolder);
            } else {
                options.error(R.drawable.ykfsdk_image_download_fail_icon);
            }

            if (roundRadius > 0) {
                // roundRadius is passed through dp2px before it reaches RoundedCorners; a radius
                // of 0 or less skips rounding.
                options.apply(RequestOptions.bitmapTransform(new RoundedCorners(MoorDensityUtil.dp2px(roundRadius))));
            }
            if (onlyGif) {
                // GIFs are cached on disk as the decoded resource, and this path neither applies
                // the size override nor notifies the listener.
                options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                Glide.with(appContext)
                        .asGif()
                        .load(url)
                        .apply(options)
                        .into(iv);
            } else {
                options.dontAnimate();
                // The size is overridden only when both values are non-zero, with override as the
                // width and corner as the height.
                if (override != 0 && corner != 0) {
                    options.override(override, corner);
                }
                // BitmapLoadTarget uses the default custom-target size, so without the override
                // above the bitmap loads at its original dimensions.
                Glide.with(appContext)
                        .asBitmap()
                        .load(url)
                        .apply(options)
                        .into(new BitmapLoadTarget(iv, loaderListener));
            }
        }
    }




    /**
     * 加载视频的第一帧
     * @param videoUrl  视频的url
     * @param iv    图片需要加载进入的控件
     * @param frame  视频的第几帧
     */
    @Override
    public void loadVideoImage(String videoUrl, ImageView iv, int override, int corner, int frame, float roundRadius, IMoorImageLoaderListener loaderListener) {
        RequestOptions options =
                new RequestOptions().placeholder(R.drawable.ykfsdk_kf_pic_thumb_bg)
                        .error(R.drawable.ykfsdk_image_download_fail_icon)
                        .fitCenter();
        // Glide reads the frame argument as a time offset in microseconds. This path uses
        // appContext without the null check done in loadImage, and no listener is notified.
        Glide.with(appContext)
                .load(videoUrl)
                .frame(frame)
                .apply(options)
                .into(iv);
    }
}
