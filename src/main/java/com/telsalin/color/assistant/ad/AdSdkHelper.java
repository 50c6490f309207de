/*
 * Initializes the ad SDK once per process and exposes its readiness and manager to AdManager.
 * initAds builds the SDK config from AdConfig's app ID, the stored personal-ads choice and a
 * controller that refuses device data. It then reports success or failure to the caller's callback
 * once the SDK has started. The personal-ads choice is stored in the "ADNotice" preferences and
 * sent to the SDK whenever it changes.
 */
package com.telsalin.color.assistant.ad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.telsalin.color.assistant.App;
import com.telsalin.color.assistant.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdSdkHelper {
    /**
     * Stays false if TTAdSdk.init returns false, so a later initAds call tries init again.
     */
    private static boolean sdkInitialized = false;

    /**
     * For true this produces [{"name":"personal_ads_type","value":"1"}], and for false the value
     * is "0". If building the JSON throws, the stack trace is printed and an empty string is
     * returned.
     */
    private static String buildPersonalAdsData(boolean isPersonalAdsOpen) {
        String strJson = "";
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("name", "personal_ads_type");
            jsonObject.put("value", isPersonalAdsOpen ? "1" : "0");

            jsonArray.put(jsonObject);
            strJson = jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strJson;
    }

    public static boolean isPersonalAdsOpen() {
        // Defaults to true when nothing has been stored.
        return App.getInstance().getSharedPreferences("ADNotice", Context.MODE_PRIVATE).getBoolean("isOpen", true);
    }

    public static void setPersonalAdsOpen(boolean isOpen) {
        // Persists the choice with apply, which writes asynchronously, then sends the new data to
        // the running SDK.
        App.getInstance().getSharedPreferences("ADNotice", Context.MODE_PRIVATE).edit().putBoolean("isOpen", isOpen).apply();
        TTAdSdk.updateAdConfig(new TTAdConfig.Builder()
                .data(buildPersonalAdsData(isOpen))
                .build());
    }

    public static void initAds(TTAdSdk.Callback callback) {
        initSdk(callback);
    }

    private static void initSdk(TTAdSdk.Callback callback) {
        if (!sdkInitialized)
            sdkInitialized = TTAdSdk.init(App.getInstance(), buildAdConfig());
        // Runs even when the SDK is already initialized, so every initAds call still reaches its
        // callback.
        notifyInitResult(callback);
    }

    public static boolean isSdkReady() {
        // Needs both the local init flag and the SDK's own readiness; AdManager checks this before
        // creating its ad loader.
        return sdkInitialized && TTAdSdk.isSdkReady();
    }

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }

    /**
     * Channels matched against the channel resource.
     */
    public static Boolean isNoticeChannel() {
        // Returns true only for the three listed values of the channel string resource; any other
        // value returns false.
        switch (App.getInstance().getString(R.string.channel)) {
            case "vivo":
            case "xiaomi":
            case "baidu":
                return true;
            default:
                return false;
        }
    }

    private static TTAdConfig buildAdConfig() {
        return new TTAdConfig.Builder()
                .appId(AdConfig.getAdAppId())
                .directDownloadNetworkType()
                .data(buildPersonalAdsData(isPersonalAdsOpen()))
                .allowShowNotify(true)
                .debug(false)
                .supportMultiProcess(false)
                .customController(new TTCustomController() {
                    @Override
                    public boolean isCanUsePhoneState() {
                        return false;
                    }

                    @Override
                    public boolean alist() {
                        return false;
                    }

                    @Override
                    public boolean isCanUseWriteExternal() {
                        return false;
                    }

                    @Override
                    public boolean isCanUseAndroidId() {
                        return false;
                    }
                })
                .build();
    }

    private static void notifyInitResult(final TTAdSdk.Callback callback) {
        // If the SDK is already ready, the callback fires synchronously. Otherwise TTAdSdk.start
        // runs and its success or failure is forwarded. A null callback is skipped in every
        // branch.
        if (TTAdSdk.isSdkReady()) {
            if (null != callback) {
                callback.success();
            }
        } else {
            TTAdSdk.start(new TTAdSdk.Callback() {
                @Override
                public void success() {
                    if (null != callback) {
                        callback.success();
                    }

                }

                @Override
                public void fail(int code, String msg) {
                    if (null != callback) {
                        callback.fail(code, msg);
                    }
                }
            });
        }
    }
}
