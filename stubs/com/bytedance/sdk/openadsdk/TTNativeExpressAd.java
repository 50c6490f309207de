// Stands for the Pangle (CSJ) ad SDK's TTNativeExpressAd: a banner that renders as the placeholder ad;
// its close mark opens the dislike choice.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

public class TTNativeExpressAd {
    private static final String[] DISLIKE_REASONS = {"不感兴趣", "看过了"};
    private final Context context;
    private final AdSlot slot;
    private int slideIntervalTime;
    private ExpressAdInteractionListener listener;
    private Activity dislikeActivity;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private View view;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    /**
     * Only stored: this banner is a single placeholder and never rotates, unlike the SDK's
     * carousel banners.
     */
    public void setSlideIntervalTime(int millis) {
        slideIntervalTime = millis;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeActivity = activity;
        dislikeCallback = callback;
    }

    public View getExpressAdView() {
        return view;
    }

    /** Builds the banner (600x150 proportions when no height is asked) and reports it rendered. */
    public void render() {
        float density = context.getResources().getDisplayMetrics().density;
        float widthDp = slot.expressWidthDp > 0 ? slot.expressWidthDp
                : context.getResources().getDisplayMetrics().widthPixels / density;
        float heightDp = slot.expressHeightDp > 0 ? slot.expressHeightDp : widthDp * 150 / 600;
        view = TTAdNative.placeholder(context, (int) (heightDp * density), "×",
                v -> {
                    if (listener != null) listener.onAdClicked(v, 1);
                },
                v -> showDislike());
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) listener.onAdShow(v, 1);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        TTAdNative.main().post(() -> {
            if (listener != null) listener.onRenderSuccess(view, widthDp, heightDp);
        });
    }

    private void showDislike() {
        if (dislikeCallback == null || dislikeActivity == null || dislikeActivity.isFinishing()) return;
        // The two reasons are fixed here; the SDK builds its own dislike dialog from the ad's
        // data.
        new AlertDialog.Builder(dislikeActivity)
                .setItems(DISLIKE_REASONS, (dialog, which) -> dislikeCallback.onSelected(which, DISLIKE_REASONS[which], false))
                .setOnCancelListener(dialog -> dislikeCallback.onCancel())
                .show();
        dislikeCallback.onShow();
    }
}
