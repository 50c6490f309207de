/*
 * Reads the display's real metrics afresh on every call and derives pixel sizes and dp values (px
 * divided by density) from them.
 */
package com.telsalin.color.assistant.ad;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen sizes in px and dp, for the ad slots.
 */
public class ScreenUtils {

    public static int getScreenWidth(Activity activity) {
        return metrics(activity).widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return metrics(activity).heightPixels;
    }

    public static float getWidthDp(Activity activity) {
        DisplayMetrics metrics = metrics(activity);
        return metrics.widthPixels / metrics.density;
    }

    /**
     * Converts the px passed in, not the screen height: 300 px at density 2.0 gives 150 dp.
     */
    public static float getHeightDp(Activity activity, int px) {
        return px / metrics(activity).density;
    }

    private static DisplayMetrics metrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics reports the whole display, with the system bars included.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }
}
