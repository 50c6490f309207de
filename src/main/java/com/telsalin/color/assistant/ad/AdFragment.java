/*
 * Fragment counterpart of AdActivity's ad-close handling. It registers for the event bus on create
 * and reacts to an AdCloseEvent only when it is the class that last called showAd.
 */
package com.telsalin.color.assistant.ad;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.telsalin.color.assistant.base.BaseFragment;
import com.telsalin.color.assistant.util.RemoteConfig;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AdFragment extends BaseFragment {

    protected void onAdClosed() {
        // override in subclass if needed
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent event) {
        if (this.getClass().getName().equals(AdActivity.currentAdClassName)) {
            AdActivity.currentAdClassName = null;
            onAdClosed();
        }
    }

    /**
     * Claims currentAdClassName before routing. When a VIP user makes AdManager post AdCloseEvent
     * synchronously, this fragment's adClose matches the name and calls onAdClosed.
     */
    protected void showAd() {
        RemoteConfig.checkUserVip();
        AdActivity.currentAdClassName = this.getClass().getName();
        AdManager.getInstance().checkLoginAndVip(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventBus();
    }
}
