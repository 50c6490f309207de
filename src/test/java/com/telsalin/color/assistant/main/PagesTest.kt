/*
 * Robolectric tests for PrivacyActivity's three documents, the about screen and feedback. privacy
 * opens PrivacyActivity with a type extra and returns its web view. loadedUrl polls because the
 * policy URL comes back from an ApiServer request. Robolectric's web view fetches no page, so
 * finishPage calls the installed WebViewClient's onPageFinished by hand. After that,
 * lastEvaluatedJavascript shows whether the page filled in local fields by script.
 */
package com.telsalin.color.assistant.main

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import apiserver.ApiServer
import com.telsalin.color.assistant.R
import com.telsalin.color.assistant.activity.AboutUsActivity
import com.telsalin.color.assistant.activity.FeedbackActivity
import com.telsalin.color.assistant.activity.PrivacyActivity
import com.telsalin.color.assistant.view.PrivacyWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Privacy, about and feedback pages. */
@RunWith(RobolectricTestRunner::class)
class PagesTest {
    @Before
    fun setUp() {
        ApiServer.start()
        // Reset per test so the one-hit count and the failNext rule below apply only to this test.
        ApiServer.reset()
    }

    private fun privacy(type: Int): PrivacyWebView {
        val intent = Intent(RuntimeEnvironment.getApplication(), PrivacyActivity::class.java).putExtra("type", type)
        return Robolectric.buildActivity(PrivacyActivity::class.java, intent).setup().get().findViewById(R.id.webView)
    }

    private fun loadedUrl(web: PrivacyWebView): String {
        val end = System.currentTimeMillis() + 5000
        // lastLoadedUrl stays null until the activity calls loadUrl; on timeout the null is
        // returned and the caller's assert fails.
        while (shadowOf(web).lastLoadedUrl == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return shadowOf(web).lastLoadedUrl
    }

    private fun finishPage(web: PrivacyWebView) = shadowOf(web).webViewClient.onPageFinished(web, shadowOf(web).lastLoadedUrl)

    @Test
    fun privacyPolicyLoadsServerPage() {
        val web = privacy(0)
        assertTrue(loadedUrl(web).startsWith(ApiServer.BASE + "m/"))
        // Exactly one policy request per opened page.
        assertEquals(1, ApiServer.hits("api/getPolicyInfo"))
        finishPage(web)
        // A server page is shown as it is: no local fields are filled in.
        assertNull(shadowOf(web).lastEvaluatedJavascript)
    }

    @Test
    fun privacyPolicyFallsBackToLocalAssetOnFailure() {
        // Makes the next policy request fail once, which sends the activity to the local asset.
        ApiServer.failNext("api/getPolicyInfo", 1)
        val web = privacy(0)
        assertEquals("file:///android_asset/privacy_policy.html", loadedUrl(web))
        finishPage(web)
        // The shipped channel (xiaomi) ends the fill-in with the QQ line.
        assertTrue(shadowOf(web).lastEvaluatedJavascript.startsWith("setQQ("))
    }

    @Test
    fun userAgreementAndPurchaseAgreementAreLocalPages() {
        // Types 1 and 2 load bundled files and need no server reply.
        assertEquals("file:///android_asset/user_agreement.html", loadedUrl(privacy(1)))
        val vip = privacy(2)
        assertEquals("file:///android_asset/vip.html", loadedUrl(vip))
        finishPage(vip)
        assertTrue(shadowOf(vip).lastEvaluatedJavascript.startsWith("setQQ("))
    }

    @Test
    fun aboutShowsVersion() {
        val about = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        assertEquals("V2.1.5", about.findViewById<TextView>(R.id.tv_app_version).text.toString())
    }

    @Test
    fun feedbackSubmitThanksAndCloses() {
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        feedback.findViewById<TextView>(R.id.submit).performClick()
        assertEquals("谢谢您的宝贵建议~", ShadowToast.getTextOfLatestToast())
        // isFinishing shows the submit click called finish after its toast.
        assertTrue(feedback.isFinishing)
    }
}
