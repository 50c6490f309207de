/*
 * Loads and displays banner express ads through the ad SDK, and gates ad flows on login and VIP
 * status. Callers get the shared instance, call setActivity, then call showBannerAd. That loads
 * one ad asynchronously, attaches listeners, renders it and places the rendered view into the
 * given container. checkLoginAndVip either posts an AdCloseEvent, which AdActivity and AdFragment
 * subscribers match against currentAdClassName, or sends the user to registration or the VIP
 * center.
 */
package com.telsalin.color.assistant.ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.telsalin.color.assistant.App;
import com.telsalin.color.assistant.common.UserManager;
import com.telsalin.color.assistant.loginAndVip.ui.RegisterActivity;
import com.telsalin.color.assistant.loginAndVip.ui.VipcenActivity;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.List;

public class AdManager {
    /**
     * The instance is held only weakly. Once no caller keeps a strong reference, it can be garbage
     * collected, and getInstance then builds a fresh one without the stored activity.
     */
    private static WeakReference<AdManager> instance = new WeakReference<>(null);
    /**
     * Stays null until the SDK reports ready; it is created in the constructor or lazily in
     * getInstance.
     */
    private TTAdNative adNative = null;
    private Activity activity = null;

    private AdManager() {
        if (AdSdkHelper.isSdkReady()) {
            adNative = AdSdkHelper.getAdManager().createAdNative(App.getInstance());
        }
    }

    public static AdManager getInstance() {
        AdManager adManager = instance.get();
        if (adManager == null) {
            adManager = new AdManager();
            instance = new WeakReference<>(adManager);
        }
        // Retries creation on every call, so an instance made before SDK init becomes able to load
        // ads once the SDK is ready.
        if (adManager.adNative == null && AdSdkHelper.isSdkReady())
            adManager.adNative = AdSdkHelper.getAdManager().createAdNative(App.getInstance());
        return adManager;
    }

    /**
     * The activity is held strongly. It supplies the screen width and hosts the dislike dialog.
     * Returns this for chaining.
     */
    public AdManager setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    /**
     * A null context posts the close event at once. Logged-out users go to registration. Logged-in
     * VIP users get the close event. Logged-in non-VIP users go to the VIP center, and no close
     * event is posted for them.
     */
    public void checkLoginAndVip(Context context) {
        if (context == null) {
            postAdCloseEvent();
        } else if (!UserManager.getInstance().isLoggedIn()) {
            RegisterActivity.start(context, false);
        } else {
            if (UserManager.getInstance().isVip()) {
                postAdCloseEvent();
            } else {
                VipcenActivity.launch(context);
            }
        }
    }

    private void postAdCloseEvent() {
        EventBus.getDefault().post(new AdCloseEvent());
    }

    public void showBannerAd(final ViewGroup container) {
        // Each guard returns silently with no callback, so the caller gets no signal that no
        // banner will appear.
        if (!AdConfig.adEnabled || AdConfig.adClosed || null == adNative || null == activity || activity.isFinishing())
            return;
        // The ad width is the screen width in dp; the height of 0 is passed to the SDK as is.
        float expressWidth = ScreenUtils.getWidthDp(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getBannerCodeId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressWidth, 0)
                .build();
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.d("广告TAG", "showBannerBottom code==" + code + ", message = " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // Only the first ad is used. A null or empty result, or a null first entry, leaves
                // the container untouched.
                if (list == null || list.isEmpty() || list.get(0) == null)
                    return;
                TTNativeExpressAd ad = list.get(0);
                // 15 * 1000 = 15000 ms between slides.
                ad.setSlideIntervalTime(15 * 1000);
                //设置广告互动监听回调
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // The view is swapped in only after rendering succeeds. Clearing the
                        // container first makes a repeated load replace the old banner instead of
                        // stacking on it.
                        View adView = ad.getExpressAdView();
                        if (adView != null && container != null) {
                            container.removeAllViews();
                            container.addView(adView);
                        }
                    }
                });
                ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        // Choosing any dislike option removes the banner from the container.
                        container.removeAllViews();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                // Rendering starts only after both listeners are attached, so onRenderSuccess is
                // registered before rendering begins.
                ad.render();
            }
        });
    }
}
