/*
 * Runs the start-up screens end to end under Robolectric against the local ApiServer, whose data
 * each test edits before launching anything. Each test begins from a reset server and from
 * AdConfig flags set back to ads open and splash on. Activities are built with Robolectric, and
 * work posted to the paused main looper runs only through idle or waitFor. Each launch is then
 * taken in order from the application's started-activity queue with started(), so an assertion
 * sees exactly one launch per call.
 */
package com.telsalin.color.assistant.start

import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import apiserver.ApiServer
import com.telsalin.color.assistant.App
import com.telsalin.color.assistant.R
import com.telsalin.color.assistant.activity.LauncherActivity
import com.telsalin.color.assistant.activity.MainActivity
import com.telsalin.color.assistant.activity.PrivacyActivity
import com.telsalin.color.assistant.activity.StartActivity
import com.telsalin.color.assistant.ad.AdActivity
import com.telsalin.color.assistant.ad.AdConfig
import com.telsalin.color.assistant.view.PrivacyDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import update.UpdateAppActivity
import java.time.Duration

/** Start screen privacy choice, the launcher's ad-config branches, the banner and the update check. */
@RunWith(RobolectricTestRunner::class)
class StartFlowTest {
    private val app get() = ApplicationProvider.getApplicationContext<App>()
    private val adPath = "api/queryAdIdByPackage"

    /**
     * The AdConfig fields are process-wide, so a test that flips adClosed would otherwise carry it
     * into later tests.
     */
    @Before
    fun setUp() {
        ApiServer.start()
        ApiServer.reset()
        AdConfig.adClosed = false
        AdConfig.splashEnabled = true
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls for up to five seconds of wall time. Each round moves the main looper clock forward
     * 100 ms and sleeps 20 ms, so replies from other threads can arrive. The final assertion fails
     * the test if the condition never held.
     */
    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!what() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertTrue(what())
    }

    /**
     * Removes and returns the oldest launch not yet read, or null when none is left.
     */
    private fun started(): Intent? = shadowOf(app).nextStartedActivity

    /**
     * Depth-first search for the first TextView whose whole text equals the given string; null
     * when nothing matches.
     */
    private fun View.withText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    /**
     * The dialog shows after setup, so this waits until the latest dialog is a PrivacyDialog that
     * is showing before returning both.
     */
    private fun startAndGetDialog(): Pair<StartActivity, PrivacyDialog> {
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        waitFor { (ShadowDialog.getLatestDialog() as? PrivacyDialog)?.isShowing == true }
        return start to ShadowDialog.getLatestDialog() as PrivacyDialog
    }

    @Test
    fun agreeingGoesToLauncherAndSecondStartSkipsDialog() {
        val (start, dialog) = startAndGetDialog()
        val content = dialog.findViewById<TextView>(R.id.tv_privacy_content)
        val text = content.text as Spanned
        // Exactly one clickable span may cover the text 《用户协议》. It is clicked as the TextView's
        // link would be.
        text.getSpans(0, text.length, ClickableSpan::class.java)
            .single { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) == "《用户协议》" }
            .onClick(content)
        val agreement = started()!!
        assertEquals(PrivacyActivity::class.java.name, agreement.component!!.className)
        // That link must open PrivacyActivity with type 1 in the intent.
        assertEquals(1, agreement.getIntExtra("type", -1))

        dialog.findViewById<View>(R.id.tv_privacy_agree).performClick()
        assertEquals(LauncherActivity::class.java.name, started()!!.component!!.className)
        assertTrue(start.isFinishing)

        // Agreement is remembered across activity instances. A second start closes itself and goes
        // to the launcher, and the latest dialog is still the first one, so no new dialog was
        // shown.
        val second = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        waitFor { second.isFinishing }
        assertEquals(LauncherActivity::class.java.name, started()!!.component!!.className)
        assertTrue(ShadowDialog.getLatestDialog() === dialog)
    }

    @Test
    fun refusingClosesTheAppAndAsksAgainNextTime() {
        val (start, dialog) = startAndGetDialog()
        dialog.findViewById<View>(R.id.tv_privacy_disagree).performClick()
        assertTrue(start.isFinishing)
        // Refusing starts nothing, so the started queue is empty.
        assertNull(started())
        // Refusal is not remembered: the next start shows the dialog again and stays open.
        val (again, _) = startAndGetDialog()
        assertFalse(again.isFinishing)
    }

    private fun launch() = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()

    private fun splash(launcher: LauncherActivity) = launcher.findViewById<ViewGroup>(R.id.splash_container)

    /**
     * The ad config entry for this package in the server data; properties added here change what
     * the next launch receives.
     */
    private fun adConfig() = ApiServer.data().getAsJsonObject("adConfig")
        .getAsJsonObject("com.telsalin.color.assistant.xiaomi")

    @Test
    fun closeAdGoesStraightToMainWithoutSplash() {
        // With closeAd 1, the launcher must skip the splash, set AdConfig.adClosed and ask for the
        // config only once.
        adConfig().addProperty("closeAd", 1)
        val launcher = launch()
        waitFor { launcher.isFinishing }
        assertEquals(MainActivity::class.java.name, started()!!.component!!.className)
        assertEquals(0, splash(launcher).childCount)
        assertTrue(AdConfig.adClosed)
        assertEquals(1, ApiServer.hits(adPath))
    }

    @Test
    fun splashIsShownThenMainOnClose() {
        val launcher = launch()
        // The splash counts as ready once a view with the text 广告 exists. Until 跳过 is clicked, no
        // activity may be started.
        waitFor { splash(launcher).withText("广告") != null }
        assertEquals(View.VISIBLE, splash(launcher).visibility)
        assertNull(started())
        splash(launcher).withText("跳过")!!.performClick()
        assertEquals(MainActivity::class.java.name, started()!!.component!!.className)
        assertTrue(launcher.isFinishing)
    }

    @Test
    fun isShowSplashAdOneSkipsTheSplashAndMainShowsOneBannerPerInterval() {
        adConfig().addProperty("isShowSplashAd", 1)
        val launcher = launch()
        waitFor { launcher.isFinishing }
        val intent = started()!!
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        assertEquals(0, splash(launcher).childCount)

        // Setting lastBannerShownTime to 0 makes the first MainActivity eligible for a banner.
        AdActivity.lastBannerShownTime = 0
        val banner = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
            .findViewById<ViewGroup>(R.id.banner_container)
        waitFor { banner.withText("广告") != null }
        // A second MainActivity built right away falls in the same interval, so its banner
        // container must stay empty.
        val again = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle()
        assertEquals(0, again.findViewById<ViewGroup>(R.id.banner_container).childCount)
        // Closing the banner asks why; any answer removes it.
        banner.withText("×")!!.performClick()
        // Item 0 is the first reason in the list dialog. Choosing it must empty the container.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        assertEquals(0, banner.childCount)
    }

    @Test
    fun configErrorsAreRetriedThreeTimesThenTheLaunchGoesOn() {
        // Five failures are queued, but the launcher must stop after three attempts and show the
        // splash anyway. The count is checked again after the splash, which proves no retry
        // happens later.
        ApiServer.failNext(adPath, 5)
        val launcher = launch()
        waitFor { splash(launcher).withText("广告") != null }
        assertEquals(3, ApiServer.hits(adPath))
        // The splash closes itself when its countdown ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals(MainActivity::class.java.name, started()!!.component!!.className)
        assertEquals(3, ApiServer.hits(adPath))
    }

    @Test
    fun mainShowsForcedUpdateForANewerVersion() {
        // Setting versionCode 216, versionName 2.1.6 and isRenew 1 is expected to make
        // MainActivity start UpdateAppActivity.
        val newest = ApiServer.data().getAsJsonObject("versions").getAsJsonObject("YOUR_APP_ID")
        newest.addProperty("versionCode", 216)
        newest.addProperty("versionName", "2.1.6")
        newest.addProperty("isRenew", 1)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Peeking does not consume the launch, so started() below still returns the update intent.
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val intent = started()!!
        assertEquals(UpdateAppActivity::class.java.name, intent.component!!.className)
        val dialog = Robolectric.buildActivity(UpdateAppActivity::class.java, intent).setup().get()
        val root = dialog.window.decorView
        assertTrue(root.withText("版本更新") != null)
        assertTrue(root.withText("更新版本：2.1.6\n" + newest.get("renewContent").asString) != null)
        // For a forced update the 暂不更新 button must be hidden. Clicking 立即更新 opens a view intent,
        // and the update activity does not finish.
        assertEquals(View.GONE, root.withText("暂不更新")!!.visibility)
        root.withText("立即更新")!!.performClick()
        val view = started()!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        // The download address is ApiServer.BASE followed by the server's apkUrl.
        assertEquals(ApiServer.BASE + newest.get("apkUrl").asString, view.dataString)
        assertFalse(dialog.isFinishing)
    }
}
