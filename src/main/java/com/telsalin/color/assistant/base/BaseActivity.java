/*
 * Gives every screen a shared start-up sequence and shared feedback helpers on top of
 * QMUIActivity. onCreate runs installSplashScreen, sets the status bar mode from
 * shouldUseLightStatusBar and plays the enter animation. It then calls initBeforeContent, sets the
 * getLayoutId layout, binds views with ButterKnife and calls init, so subclasses can use bound
 * views inside init. Tip dialogs and toasts give user feedback: the delayed tips close themselves
 * after one second, while a loading tip stays until dismissLoadingDialog. onDestroy unregisters
 * from EventBus and cancels whichever dialogs are still held.
 */
package com.telsalin.color.assistant.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.telsalin.color.assistant.R;
import com.telsalin.color.assistant.ad.AdManager;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends QMUIActivity {

    /**
     * Set to this activity in onCreate, so it is null before onCreate runs.
     */
    protected Context context;

    private QMUITipDialog delayedDialog;
    /**
     * At most one loading dialog is held; each show call dismisses the previous one before
     * replacing this field.
     */
    private QMUITipDialog loadingDialog;
    /**
     * Only the dialog from the latest delayed tip is tracked; each tip's posted task dismisses the
     * dialog that tip showed.
     */
    private void dismissDelayedDialog(QMUITipDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    protected void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The check lets this be called more than once, for example on every resume, without
     * registering the same object twice, which EventBus treats as an error.
     */
    protected void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    /**
     * delayedControl only supplies the message queue for the one-second dismiss, so any view of
     * this screen will do.
     */
    protected void showFailTipDelayed(View delayedControl, String message) {

        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(BaseActivity.this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL);// 信息提示 icon
        builder.setTipWord(message);// 信息提示内容
        delayedDialog = builder.create();// 创建 dialog
        delayedDialog.show();// 显示 dialog
        // Capturing the dialog in a local means this tip's task closes only its own dialog. For
        // example, tip A is shown at 0 ms and tip B at 500 ms: A's task at 1000 ms closes A, and B
        // stays until its own task runs at 1500 ms.
        final QMUITipDialog shown = delayedDialog;
        // 一秒后关闭 dialog
        delayedControl.postDelayed(() -> dismissDelayedDialog(shown), 1000);
    }

    protected void showLoadingTip(String message){

        // The old dialog is closed before the field is overwritten; otherwise it would stay on
        // screen with nothing left pointing to it.
        dismissLoadingDialog();
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(BaseActivity.this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);// 加载状态 icon
        builder.setTipWord(message);// 信息提示内容
        loadingDialog = builder.create();
        loadingDialog.show();
    }

    protected void showLoadingTipNotCancelable(String message){

        dismissLoadingDialog();
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(BaseActivity.this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);// 加载状态 icon
        builder.setTipWord(message);// 信息提示内容
        // create(false) builds the dialog as not cancelable, so it goes away only through
        // dismissLoadingDialog or onDestroy.
        loadingDialog = builder.create(false);
        loadingDialog.show();
    }

    protected void showInfoTipDelayed(View delayedControl, String message) {

        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(BaseActivity.this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO);// 信息提示 icon
        builder.setTipWord(message);// 信息提示内容
        delayedDialog = builder.create();// 创建 dialog
        delayedDialog.show();// 显示 dialog
        final QMUITipDialog shown = delayedDialog;
        // 一秒后关闭 dialog
        delayedControl.postDelayed(() -> dismissDelayedDialog(shown), 1000);
    }

    protected void showSuccessTipDelayed(View delayedControl, String message) {

        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(BaseActivity.this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS);// 信息提示 icon
        builder.setTipWord(message);// 信息提示内容
        delayedDialog = builder.create();// 创建 dialog
        delayedDialog.show();// 显示 dialog
        final QMUITipDialog shown = delayedDialog;
        // 一秒后关闭 dialog
        delayedControl.postDelayed(() -> dismissDelayedDialog(shown), 1000);
    }

    /**
     * Called when a result comes back with XXPermissions.REQUEST_CODE; the base only prints a
     * line, and subclasses override it to re-check permissions.
     */
    protected void turnSystemPermissionBack() {
        System.out.println("BaseActivity-turnSystemPermissionBack");
    }

    protected void showToast(String message) {
        ToastUtils.showShort(message);
    }

    /**
     * Same as showToast but uses the long display duration, so errors stay visible longer.
     */
    protected void showErrorToast(String message) {
        ToastUtils.showLong(message);
    }

    /**
     * Hands a screen's container to the banner ad, which AdManager fills when ads are on.
     */
    protected void attachContainer(FrameLayout container) {
        AdManager.getInstance().setActivity(this).showBannerAd(container);
    }

    /**
     * Back and close buttons come here; the base finishes the screen the usual way.
     */
    protected void handleBack() {
        super.onBackPressed();
    }

    /**
     * Routing through handleBack lets subclasses intercept back presses; handleBack calls
     * super.onBackPressed directly, because calling onBackPressed there would loop back here.
     */
    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    public void finish() {
        // Adding the exit animation here gives every close path, whether back press or direct
        // finish call, the same transition.
        super.finish();
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    /**
     * Request code XXPermissions.REQUEST_CODE goes to turnSystemPermissionBack. Every other code goes to onOtherResult,
     * which does nothing unless overridden.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case XXPermissions.REQUEST_CODE:
                turnSystemPermissionBack();
                break;
            default:
                onOtherResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Empty by default, so result codes other than the permission code are ignored unless a
     * subclass overrides this.
     */
    protected void onOtherResult(int requestCode, int resultCode, @Nullable Intent data) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        installSplashScreen();
        super.onCreate(savedInstanceState);
        //设置状态栏颜色
        if (shouldUseLightStatusBar ()) {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        } else {
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }
        context = this;
        // Pairs with the back animation in finish so that opening and closing a screen use
        // matching transitions.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

        // Runs before setContentView, so no views exist or are bound yet at this point.
        initBeforeContent();

        setContentView(getLayoutId());
        // Binding must follow setContentView, because ButterKnife looks the views up in the layout
        // that was just set.
        ButterKnife.bind(this);

        init();
    }

    /**
     * Runs before super.onCreate, where the splash screen API must be installed.
     */
    protected void installSplashScreen() {}

    /**
     * Light mode by default; a subclass returns false to get dark status bar mode instead.
     */
    protected boolean shouldUseLightStatusBar() {
        return true;
    }

    protected abstract int getLayoutId();
    protected void initBeforeContent() {}
    protected abstract void init();

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching the activity while it is
        // being torn down.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        // Cancelling the held dialogs keeps their windows from staying attached to a destroyed
        // activity.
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
