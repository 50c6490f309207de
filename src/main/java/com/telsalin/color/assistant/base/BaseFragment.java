/*
 * Fragment counterpart of the activity base class. onCreateView inflates getLayoutId, binds views
 * with ButterKnife and calls initBeforeContent before returning the view. onViewCreated fires
 * onFirstShow only for the first view this instance creates. onDestroy unregisters from EventBus
 * and cancels any dialogs it holds.
 */
package com.telsalin.color.assistant.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends QMUIFragment {

    protected Activity activity;
    protected Context context;
    /**
     * Kept per fragment instance, so when QMUIFragment recreates the view later, onFirstShow does
     * not run again.
     */
    private boolean firstLoad = true;

    protected abstract int getLayoutId();

    @Override
    protected View onCreateView() {
        activity = getActivity();
        context = getContext();
        // The view is inflated with the host activity's inflater and no parent; the fragment
        // framework attaches the returned view itself.
        View contentView = LayoutInflater.from(activity).inflate(getLayoutId(), null);

        ButterKnife.bind(this, contentView);
        initBeforeContent();
        return contentView;
    }

    protected void initBeforeContent() {}
    protected void onFirstShow() {}

    @Override
    protected void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);

        if (firstLoad) {
            onFirstShow();
            firstLoad = false;
        }
    }

    private QMUITipDialog delayedDialog;

    private QMUITipDialog loadingDialog;

    protected void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    protected void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Hook for the XXPermissions result code; the base only prints a line.
     */
    protected void turnSystemPermissionBack() {
        System.out.println("BaseFragment-turnSystemPermissionBack");
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code XXPermissions.REQUEST_CODE is handled here; other codes are ignored.
        switch (requestCode) {
            case XXPermissions.REQUEST_CODE:
                turnSystemPermissionBack();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching the fragment during
        // teardown.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        if (null != delayedDialog) {
            delayedDialog.cancel();
            delayedDialog = null;
        }
        if (null != loadingDialog) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

}
