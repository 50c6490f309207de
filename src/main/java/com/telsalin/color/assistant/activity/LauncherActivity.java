/*
 * Runs the launch screen: init() either finishes at once when the task is only being brought to
 * the front, or resets launch state and then fetches ad settings from the server, or goes straight
 * to a delayed ad SDK start. The server reply fills static fields in AdConfig and AnalyticsConfig.
 * startSplash then posts initAdSdk 500 ms later, and the SDK callback picks between loading a
 * splash ad and leaving. The splash load, its rendering and its closing each end in
 * navigateToMain, which starts analytics, opens MainActivity and finishes this activity. The
 * shared AdConfig flags adClosed and splashEnabled must be set before the SDK callback reads them.
 */
package com.telsalin.color.assistant.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.telsalin.color.assistant.App;
import com.telsalin.color.assistant.R;
import com.telsalin.color.assistant.ad.AdConfig;
import com.telsalin.color.assistant.ad.AdSdkHelper;
import com.telsalin.color.assistant.ad.AppStats;
import com.telsalin.color.assistant.ad.ScreenUtils;
import com.telsalin.color.assistant.base.BaseActivity;
import com.telsalin.color.assistant.util.AnalyticsConfig;
import com.telsalin.color.assistant.util.PrivacyManager;
import com.telsalin.color.assistant.loginAndVip.model.AdConfigModel;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

/**
 * description 启动页
 */
public class LauncherActivity extends BaseActivity {

    /**
     * Filled by LauncherActivity_ViewBinding. It stays hidden until a splash ad renders into it,
     * and it is emptied in onDestroy.
     */
    @BindView(R.id.splash_container)
    @SuppressLint("NonConstantResourceId")
    FrameLayout mSplashContainer;

    /**
     * Counts attempts to fetch the ad settings. Starting at 1, the first and second failures bump
     * it to 2 and then 3 and retry, and the third failure moves on without settings, so the
     * request is tried three times at most.
     */
    private int retryCount = 1;


    /**
     * This is where every path of the launch flow ends. Analytics start here rather than in init()
     * so that an umengId taken from the server reply is already in AnalyticsConfig.
     */
    private void navigateToMain() {
        initAnalytics();
        startActivity(new Intent(context, MainActivity.class));
        finish();
    }

    /**
     * 初始化数据统计
     */
    private void initAnalytics() {
        // AnalyticsConfig.umengId is read at call time, so a value set in fetchAdConfig takes
        // effect only because the fetch finishes before navigation.
        UMConfigure.init(this, AnalyticsConfig.umengId, getString(R.string.umeng_channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }


    /**
     * 初始化广告sdk，结果在 Callback 的以下方法中回调。
     */
    private void initAdSdk(boolean showSplash) {
        Log.i("广告TAG", "开始初始化");
        // Both callback methods switch to the UI thread with runOnUiThread before they navigate or
        // load the splash ad, since both touch the activity.
        AdSdkHelper.initAds(new TTAdSdk.Callback() {

            /**
             * 跳转主页面
             */
            private void goToMain() {
                navigateToMain();
            }

            /**
             * 显示广告或跳转到主页面
             */
            private void showSplashOrMain(boolean isReady) {
                // The splash shows only when the config allows it, the SDK reported ready and
                // nothing has set adClosed; otherwise the app goes straight to the main screen.
                if (AdConfig.splashEnabled && isReady && !AdConfig.adClosed) {
                    showSplashAd();
                } else {
                    goToMain();
                }
            }


            /**
             * 初始化失败，不展示广告
             * @param code sdk执行失败时的错误码。
             * @param msg  sdk 执行失败时的错误信息。
             */
            @Override
            public void fail(int code, String msg) {
                Log.i("广告TAG", "初始化失败");
                // Setting adClosed keeps the rest of the launch from trying to show ads after the
                // SDK failed.
                AdConfig.adClosed = true;
                runOnUiThread(this::goToMain);
            }

            /**
             * 初始化成功
             *
             */
            @Override
            public void success() {
                Log.i("广告TAG", "初始化成功");
                // showSplash is true after the settings fetch and false when init() skips it, so
                // in the second case showSplashOrMain always goes to the main screen.
                runOnUiThread(() -> showSplashOrMain(showSplash));
            }
        });
    }


    private void showSplashAd() {
        if (!AdSdkHelper.isSdkReady()) {
            // Without the SDK there is no splash: go on to the main screen.
            navigateToMain();
            return;
        }
        // Pixel sizes go to the image size and dp sizes go to the express view size. getHeightDp
        // converts the pixel height taken just above.
        int width = ScreenUtils.getScreenWidth(this);
        int height = ScreenUtils.getScreenHeight(this);
        float expressViewWidth = ScreenUtils.getWidthDp(this);
        float expressViewHeight = ScreenUtils.getHeightDp(this, height);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getSplashCodeId())
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(width, height)
                .build();
        TTAdNative adManager = AdSdkHelper.getAdManager().createAdNative(this);
        // The last argument, 3000, is the load timeout in milliseconds. A load that fails or times
        // out arrives in onSplashLoadFail.
        adManager.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            // Nothing happens on load success, because the ad is shown only once
            // onSplashRenderSuccess delivers it.
            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {

            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {

                navigateToMain();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                // For a null ad this method returns without showing anything and without
                // navigating.
                if (ad == null) {
                    return;
                }
                mSplashContainer.setVisibility(View.VISIBLE);
                // 广告渲染成功，在 mSplashContainer 中展示
                ad.showSplashView(mSplashContainer);
                ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd ad) {
                        Log.d("广告TAG", "onAdShow");
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd ad) {
                        Log.d("广告TAG", "onAdClicked");
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                        // closeType is not checked, so any kind of close leads to the main screen.
                        navigateToMain();
                    }
                });
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError csjAdError) {

                navigateToMain();
            }
        }, 3000);
    }


    private void fetchAdConfig() {

        RxHttpFormParam request = RxHttp.postForm("api/queryAdIdByPackage");
        // The package name is the fixed prefix plus the channel string, e.g. channel "oppo" gives
        // "com.telsalin.color.assistant.oppo".
        request.add("packageName", "com.telsalin.color.assistant." + App.getInstance().getString(R.string.umeng_channel));
        // RxLife.toMain delivers the result on the main thread and ties the subscription to this
        // activity's lifecycle.
        request.asClass(AdConfigModel.class)
                .to(RxLife.toMain(this)).subscribe(new io.reactivex.rxjava3.observers.DisposableObserver<AdConfigModel>() {

            @Override
            public void onNext(AdConfigModel model) {
                System.out.println(model);
                // The ad ids and channel flags are applied only when both the code is 200 and the
                // status is 1.
                if (model.getCode() == 200 && 1 == model.getStatus()) {
                    AdConfig.setAdAppId(model.getAdAppId());
                    AdConfig.setSplashCodeId(model.getSplashCodeId());
                    AdConfig.setVideoCodeId(model.getVideoCodeId());
                    AdConfig.setDialogCodeId(model.getDialogCodeId());
                    AdConfig.setBannerCodeId(model.getBannerCodeId());
                    // Each known channel compares its own field with "2.1.7", ignoring case, and
                    // skips ads on a match. Any other channel leaves adClosed unchanged.
                    switch (App.getInstance().getString(R.string.umeng_channel)) {
                        case "huawei":
                            AdConfig.adClosed = "2.1.7".equalsIgnoreCase(model.getHuawei());
                            break;
                        case "three":
                            AdConfig.adClosed = "2.1.7".equalsIgnoreCase(model.getThree());
                            break;
                        case "oppo":
                            AdConfig.adClosed = "2.1.7".equalsIgnoreCase(model.getOppo());
                            break;
                        case "vivo":
                            AdConfig.adClosed = "2.1.7".equalsIgnoreCase(model.getVivo());
                            break;
                        case "baidu":
                            AdConfig.adClosed = "2.1.7".equalsIgnoreCase(model.getBaidu());
                            break;
                        case "xiaomi":
                            AdConfig.adClosed = "2.1.7".equalsIgnoreCase(model.getXiaomi());
                            break;
                        case "tecent":
                            AdConfig.adClosed = "2.1.7".equalsIgnoreCase(model.getTencent());
                            break;
                        case "honor":
                            AdConfig.adClosed = "2.1.7".equalsIgnoreCase(model.getHonor());
                            break;
                    }
                    // closeAd == 1 forces adClosed on, whatever the channel check decided.
                    if (model.getCloseAd() == 1) {
                        AdConfig.adClosed = true;
                    }
                    AdConfig.adMode = model.getVacationNormal();
                    AdConfig.adMode = model.getAdGeneralMode();
                    // A value of 1 turns the splash off, and any other value turns it on. For
                    // example, 0 gives splashEnabled true.
                    AdConfig.splashEnabled = model.getIsShowSplashAd() != 1;
                    // The umengId is replaced only when it has more than five characters. A
                    // three-character value keeps the current id.
                    if(model.getUmengId() != null && model.getUmengId().length() > 5) {
                        AnalyticsConfig.umengId = model.getUmengId();
                    }
                } else {
                    // When the code is not 200 or the status is not 1, the ad ids stay as they
                    // were and only closeAd decides adClosed.
                    AdConfig.adClosed = 1 == model.getCloseAd();
                }
                // Both branches go on to the splash step, so a reply with a bad code still starts
                // the ad SDK.
                startSplash();
            }

            @Override
            public void onError(Throwable throwable) {
                // After the third failure the flow goes ahead with whatever AdConfig already
                // holds.
                if (retryCount > 2) {
                    startSplash();
                } else {
                    retryCount++;
                    fetchAdConfig();
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void startSplash() {
        // This path always asks for a splash, and adClosed and splashEnabled then decide whether
        // one appears.
        initAdSdkDelayed(true);
    }

    private void initAdSdkDelayed(final boolean startAd) {
        // With no splash code id, whether from a failed fetch or an empty field in the reply,
        // adClosed becomes true and showSplashOrMain goes to the main screen.
        if (TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
            AdConfig.adClosed = true;
        }
        // Runs on the main looper, so initAdSdk starts on the UI thread 500 ms after this call.
        new Handler(getMainLooper()).postDelayed(() -> initAdSdk(startAd), 500);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations makes the activity leave without a transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void init() {
        // The flag is set when a launch only brings an existing task forward. Finishing here keeps
        // a second launch flow from starting.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            // On each real launch, privacy agreement is cleared and both timestamps are reset to 0
            // before any ad or analytics work begins.
            PrivacyManager.getInstance().setAgreed(false);
            AppStats.startTime = 0;
            AppStats.endTime = 0;
            if (AnalyticsConfig.needInit) {
                AnalyticsConfig.applyConfig();
            }
            // When adEnabled is false the server fetch is skipped and the SDK starts with
            // showSplash false.
            if (AdConfig.adEnabled) {
                fetchAdConfig();
            } else {
                initAdSdkDelayed(false);
            }

        }
    }

    @Override
    protected void onDestroy() {
        // Removes any splash ad views from the container before the activity is torn down.
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        super.onDestroy();
    }
}
