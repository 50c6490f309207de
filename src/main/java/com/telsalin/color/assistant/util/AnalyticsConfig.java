/*
 * Holds static analytics settings that applyConfig reads to pre-initialise the SDK with the
 * application object.
 */
package com.telsalin.color.assistant.util;

import com.telsalin.color.assistant.App;
import com.telsalin.color.assistant.R;
import com.umeng.commonsdk.UMConfigure;

/**
 * Analytics (Umeng) settings. The launcher replaces umengId with the server's value and starts
 * analytics with it when leaving.
 */
public class AnalyticsConfig {
    public static String umengId = "YOUR_UMENG_ID";
    public static boolean needInit = true;

    /**
     * Pre-initialises analytics with the current key and channel; done once per process.
     */
    public static void applyConfig() {
        App app = App.getInstance();
        // umengId is read at call time, so a new key must be stored first; needInit is cleared
        // here without being tested.
        UMConfigure.preInit(app, umengId, app.getString(R.string.umeng_channel));
        needInit = false;
    }
}
