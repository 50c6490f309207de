// Stands for the Pangle (CSJ) ad SDK entry TTAdSdk: init and start succeed, and the ads it loads are
// plain placeholders (see TTAdNative).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();
    private static TTAdConfig config;
    private static TTAdConfig update;
    private static boolean ready;

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static boolean init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        return true;
    }

    /** Succeeds once init has been given a config. */
    public static void start(Callback callback) {
        ready = config != null;
        if (ready) {
            callback.success();
        } else {
            callback.fail(4000, "TTAdSdk.init was not called");
        }
    }

    public static boolean isSdkReady() {
        return ready;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    /**
     * Only stored; nothing here reads it, while the SDK applies the new settings.
     */
    public static void updateAdConfig(TTAdConfig adConfig) {
        update = adConfig;
    }
}
