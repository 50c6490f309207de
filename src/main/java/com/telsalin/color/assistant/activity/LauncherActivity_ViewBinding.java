/*
 * Looks up splash_container in the given view and assigns it to LauncherActivity.mSplashContainer
 * as a FrameLayout. findRequiredViewAsType fails if the view is missing or has another type, and
 * unbind leaves the field as set.
 */
package com.telsalin.color.assistant.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsalin.color.assistant.R;

public class LauncherActivity_ViewBinding implements Unbinder {
    public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
        target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
    }
}
