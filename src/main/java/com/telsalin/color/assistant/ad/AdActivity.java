/*
 * Base activity for screens that can show ads. On create it registers for the event bus and, if
 * the layout has a banner_container view, loads a banner through AdManager. Banner loads are
 * throttled by static timestamps that every AdActivity shares. The static currentAdClassName marks
 * which screen requested an ad flow, and only that class reacts to AdCloseEvent or a VIP user
 * event. A refresh-user-status event shows a VIP expiry dialog whose action opens the VIP center.
 */
package com.telsalin.color.assistant.ad;

import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.telsalin.color.assistant.R;
import com.telsalin.color.assistant.base.BaseActivity;
import com.telsalin.color.assistant.common.UserManager;
import com.telsalin.color.assistant.entity.event.EventBusBean;
import com.telsalin.color.assistant.entity.event.EventTagConfig;
import com.telsalin.color.assistant.loginAndVip.model.UserEvent;
import com.telsalin.color.assistant.loginAndVip.ui.VipcenActivity;
import com.telsalin.color.assistant.view.VipExpireDialog;

import kotlin.Unit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AdActivity extends BaseActivity {

    /**
     * 120 * 1000 = 120000 ms, or two minutes. Because the field is static, a banner shown on one
     * screen blocks banner loads on every other AdActivity until the interval ends.
     */
    public static long adIntervalMillis = 120 * 1000L;
    /**
     * Holds the fully qualified class name of the screen that started an ad flow;
     * AdFragment.showAd sets it. Broadcast events are matched against it, so only that receiver
     * reacts, and adClose resets it to null.
     */
    public static String currentAdClassName = null;
    public static long lastInterstitialShownTime = 0;
    public static long lastBannerShownTime = 0;

    protected void onAdClosed() {
        // override in subclass if needed
    }

    protected void onVipStatusChanged() {
        // override in subclass if needed
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent event) {
        if (this.getClass().getName().equals(currentAdClassName)) {
            currentAdClassName = null;
            onAdClosed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doBaseEvent(EventBusBean event) {
        Log.d("testXX", "doEvent :" + event.getTag());
        if (event.getTag() == EventTagConfig.TAG_REFRESH_USER_STATUS) {
            new VipExpireDialog(context, R.drawable.btn_vip_expire_bg, this::openVipCenter).show();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventBus();
        ViewGroup bannerContainer = findViewById(R.id.banner_container);
        // Layouts without a banner_container view skip banner loading entirely.
        if (null != bannerContainer) {
            loadBannerAd(bannerContainer);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doUserEvent(UserEvent event) {
        if (UserManager.getInstance().isVip() && this.getClass().getName().equals(currentAdClassName)) {
            onVipStatusChanged();
        }
    }

    private void loadBannerAd(ViewGroup bannerContainer) {
        // An adMode of 5 skips banners here, as do the disabled and closed flags.
        if (AdConfig.adEnabled && !AdConfig.adClosed && AdConfig.adMode != 5) {
            // Example: if the last banner was shown 30000 ms ago, 30000 < 120000, so the method
            // returns. The timestamp is stored before loading, so a load that fails still starts a
            // new interval.
            if (System.currentTimeMillis() - lastBannerShownTime < adIntervalMillis) {
                return;
            }
            lastBannerShownTime = System.currentTimeMillis();
            AdManager adManager = AdManager.getInstance();
            adManager.setActivity(this);
            adManager.showBannerAd(bannerContainer);
        }
    }

    /**
     * Returns Unit.INSTANCE so the method reference fits the dialog's Kotlin function callback;
     * the Integer argument is ignored.
     */
    private Unit openVipCenter(Integer result) {
        VipcenActivity.launch(context);
        return Unit.INSTANCE;
    }
}
