/*
 * Holds the launch splash on screen until a background coroutine marks the activity ready, then
 * runs the privacy check, which either shows the privacy dialog or goes straight to
 * LauncherActivity. The check can start from that coroutine or from onResume, and isReady decides
 * which. Both run on the main thread, so for a given resume only one of them calls checkPrivacy.
 * Accepting the dialog reports the policy grant and moves on to the launcher; declining finishes
 * the activity.
 */
package com.telsalin.color.assistant.activity

import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen as installSplash
import androidx.core.splashscreen.SplashScreenViewProvider
import androidx.lifecycle.Lifecycle
import com.telsalin.color.assistant.App
import com.telsalin.color.assistant.R
import com.telsalin.color.assistant.base.BaseActivity
import com.telsalin.color.assistant.view.PrivacyDialog
import com.umeng.commonsdk.UMConfigure
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.anko.startActivity

class StartActivity : BaseActivity() {

    /**
     * Only read and written on the main thread; it stays true for the activity's life, so every
     * later onResume repeats the privacy check.
     */
    private var isReady = false
    private lateinit var mSplashScreen: SplashScreen

    private lateinit var mCoroutineScope : CoroutineScope

    /**
     * Polled by the splash screen's keep-on-screen condition; it flips to false once, after the
     * main-thread block in init has returned.
     */
    private val keepOnScreen = AtomicBoolean(true)

    override fun installSplashScreen() {
        super.installSplashScreen()
        // init reads mSplashScreen, so this must have run first or the lateinit access throws.
        mSplashScreen = installSplash()
    }

    override fun init() {
        mSplashScreen.setKeepOnScreenCondition {
            keepOnScreen.get()
        }
        mCoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        mCoroutineScope.launch(Dispatchers.IO){
            // The flag is set on the main thread; a screen that is already resumed checks privacy
            // here.
            withContext(Dispatchers.Main) {
                isReady = true
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) checkPrivacy(null)
            }
            // 允许启动页退出
            keepOnScreen.compareAndSet(true, false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mCoroutineScope.cancel()
    }

    override fun onResume() {
        super.onResume()
        // An onResume that comes before the flag is set leaves the privacy check to init's
        // coroutine.
        if (isReady) {
            checkPrivacy(null)
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_start_layout
    }




    private fun checkPrivacy(splashViewProvider: SplashScreenViewProvider?) {
        // When showPrivacy returns false, no dialog waits for an answer, so the activity moves on
        // to the launcher at once.
        if (!PrivacyDialog.showPrivacy(this@StartActivity, PrivacyClickListener(splashViewProvider, this))) {
            splashViewProvider?.remove()
            gotoLauncher()
        }
    }

    private fun gotoLauncher() {
        UMConfigure.submitPolicyGrantResult(App.instance, true)
        startActivity<LauncherActivity>()
        finish()
        overridePendingTransition(0,0)
    }

    private class PrivacyClickListener(private val splashViewProvider: SplashScreenViewProvider?, private val activity: StartActivity) : PrivacyDialog.OnClickBottomListener {

        override fun onNegtiveClick() {
            splashViewProvider?.remove()
            activity.finish()
        }

        override fun onPositiveClick() {
            splashViewProvider?.remove()
            activity.gotoLauncher()
        }
    }
}
