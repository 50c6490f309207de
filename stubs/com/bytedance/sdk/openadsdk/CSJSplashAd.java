// Stands for the Pangle (CSJ) ad SDK's CSJSplashAd: shows the placeholder splash, which closes on its
// skip mark or when its 5 s countdown ends.
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

public class CSJSplashAd {
    public static final int CLOSE_SKIP = 1;
    public static final int CLOSE_COUNTDOWN = 2;
    private SplashAdListener listener;
    private boolean closed;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    CSJSplashAd() {
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void showSplashView(ViewGroup container) {
        View view = TTAdNative.placeholder(container.getContext(), ViewGroup.LayoutParams.MATCH_PARENT, "跳过",
                v -> {
                    if (listener != null) listener.onSplashAdClick(this);
                },
                v -> close(CLOSE_SKIP));
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Posted: callers set the listener after showSplashView.
        view.post(() -> {
            if (listener != null) listener.onSplashAdShow(this);
        });
        view.postDelayed(() -> close(CLOSE_COUNTDOWN), 5000);
    }

    private void close(int type) {
        if (closed) return;
        closed = true;
        if (listener != null) listener.onSplashAdClose(this, type);
    }
}
