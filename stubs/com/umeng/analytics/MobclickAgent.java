// Stands for Umeng's MobclickAgent (page analytics). Nothing is sent anywhere; it keeps what it is given.
package com.umeng.analytics;

public class MobclickAgent {
    private static PageMode pageMode;

    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }
}
