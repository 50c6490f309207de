/*
 * Holds process-wide static ad settings. AdSdkHelper reads the app ID only when it builds the SDK
 * config at init, so setAdAppId must run before AdSdkHelper.initAds. The banner ID is read again
 * on every showBannerAd call. AdActivity and AdManager check the flags before each banner load.
 */
package com.telsalin.color.assistant.ad;

import com.telsalin.color.assistant.App;
import com.telsalin.color.assistant.R;

public class AdConfig {

    private static String adAppId = "YOUR_AD_APP_ID";
    private static String splashCodeId = "YOUR_SPLASH_CODE_ID";
    private static String bannerCodeId = "YOUR_BANNER_CODE_ID";

    public static boolean adClosed = false;
    /**
     * A value of 5 disables banner loading in AdActivity; other values let it go ahead.
     */
    public static int adMode = 1;
    public static boolean adEnabled = true;
    public static boolean splashEnabled = true;

    public static String getAdAppId() {
        return adAppId;
    }

    public static void setAdAppId(String adAppId) {
        AdConfig.adAppId = adAppId;
    }

    public static void setSplashCodeId(String codeId) {
        splashCodeId = codeId;
    }

    public static void setBannerCodeId(String codeId) {
        bannerCodeId = codeId;
    }

    public static String getSplashCodeId() {
        return splashCodeId;
    }

    public static void setDialogCodeId(String dialogCodeId) {

    }

    public static void setVideoCodeId(String videoCodeId) {

    }

    /**
     * Channel is taken from the channel string resource.
     */
    public static boolean isHuawei() {
        return "huawei".equals(App.getInstance().getString(R.string.channel));
    }

    public static String getBannerCodeId() {
        return bannerCodeId;
    }
}
