/*
 * Exercises sign-in, the VIP gate, the VIP centre, the pay and retention sheets and the VIP expiry
 * flow under Robolectric against the local ApiServer. Each test begins logged out, with a reset
 * server and no cached VIP config. A Catcher subscribed to the default EventBus records what is
 * posted, so tests can assert on the broadcasts. The helpers build on one another: signIn drives
 * RegisterActivity, registered waits for the login to complete, and grantVip marks the user as VIP
 * on the server and then refreshes the local copy. Payment stays inside the test: the order page
 * is a view intent recorded by the launching activity's shadow, and OkHttp fetches it when its
 * content matters.
 */
package com.telsalin.color.assistant.vip

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper.getMainLooper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import apiserver.ApiServer
import com.telsalin.color.assistant.R
import com.telsalin.color.assistant.activity.MainActivity
import com.telsalin.color.assistant.activity.MineCollectionActivity
import com.telsalin.color.assistant.ad.AdCloseEvent
import com.telsalin.color.assistant.ad.AdManager
import com.telsalin.color.assistant.common.UserManager
import com.telsalin.color.assistant.entity.event.EventBusBean
import com.telsalin.color.assistant.entity.event.EventTagConfig
import com.telsalin.color.assistant.loginAndVip.model.UserEvent
import com.telsalin.color.assistant.loginAndVip.ui.RegisterActivity
import com.telsalin.color.assistant.loginAndVip.ui.UserActivity
import com.telsalin.color.assistant.loginAndVip.ui.VipCardDialog
import com.telsalin.color.assistant.loginAndVip.ui.VipPayActivity
import com.telsalin.color.assistant.loginAndVip.ui.VipRetentionDialogActivity
import com.telsalin.color.assistant.loginAndVip.ui.VipcenActivity
import com.telsalin.color.assistant.util.RemoteConfig
import com.telsalin.color.assistant.util.ClickUtils
import com.telsalin.color.assistant.util.VipConfigHolder
import com.telsalin.color.assistant.util.VipUtils
import com.telsalin.color.assistant.view.VipExpireDialog
import okhttp3.OkHttpClient
import okhttp3.Request
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class VipTest {
    /**
     * Keeps every user, ad-close and EventBusBean event in arrival order. Tests only check
     * presence, so duplicates are harmless.
     */
    class Catcher {
        val events = mutableListOf<Any>()
        @Subscribe fun on(e: UserEvent) { events += e }
        @Subscribe fun on(e: AdCloseEvent) { events += e }
        @Subscribe fun on(e: EventBusBean) { events += e }
    }

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Each test instance has its own Catcher. It is registered in setUp and unregistered in
     * tearDown, so the default bus does not keep an old one.
     */
    private val catcher = Catcher()

    /**
     * logout and clearing VipConfigHolder.vipConfig reset state held in singletons, which would
     * otherwise carry a user or plan list over from an earlier test.
     */
    @Before
    fun setUp() {
        ApiServer.start()
        ApiServer.reset()
        UserManager.getInstance().logout()
        VipConfigHolder.vipConfig = null
        EventBus.getDefault().register(catcher)
        // The tap throttle is process-wide and each test's clock starts afresh: no tap is recent.
        ClickUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE / 2)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(catcher)
    }

    /**
     * Runs all due main-looper work without moving the clock, sleeping 10 ms per round so
     * background replies can arrive. The extra idle after the loop runs whatever the last reply
     * posted before the check is asserted.
     */
    private fun idleUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!check() && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(getMainLooper()).idle()
        assertTrue(check())
    }

    /**
     * The return type is a non-null Intent, so this fails when nothing was started rather than
     * returning null.
     */
    private fun nextStarted(): Intent = shadowOf(app).nextStartedActivity

    private fun <T : Activity> open(intent: Intent, type: Class<T>): T =
        Robolectric.buildActivity(type, intent).setup().get()

    /** Text of the latest toast, plain (Toast.makeText) or with its own view (ToastUtils). */
    private fun toast(): String? {
        // Runs posted work first, so a toast raised from a callback is visible. Returns null when
        // no toast has appeared in this test.
        shadowOf(getMainLooper()).idle()
        val latest = ShadowToast.getLatestToast() ?: return null
        return ShadowToast.getTextOfLatestToast()?.toString()?.takeIf { it.isNotEmpty() } ?: latest.view?.let { texts(it).joinToString("") }
    }

    /** The order page opened for result since the last call, if any. */
    private fun order(screen: Activity): Intent? = generateSequence { shadowOf(screen).nextStartedActivityForResult }
        .map { it.intent }.lastOrNull { it.action == Intent.ACTION_VIEW }

    /**
     * Collects the text of every TextView under the view in depth-first order. dialogTexts uses
     * this to look for a message anywhere in a dialog.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun dialogTexts(dialog: Dialog = ShadowDialog.getLatestDialog()) = texts(dialog.window!!.decorView)

    /**
     * Clicks the first view in the dialog whose text equals the given string, failing if there is
     * none, then runs the work the click posted.
     */
    private fun clickDialogText(text: String, dialog: Dialog = ShadowDialog.getLatestDialog()) {
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(dialog.window!!.decorView)!!.performClick()
        shadowOf(getMainLooper()).idle()
    }

    /**
     * The index is the span's position in the array returned by getSpans. The tests click span 0
     * before a payment goes through, and span 1 to open the agreement page.
     */
    private fun clickSpan(view: TextView, index: Int) {
        (view.text as Spanned).getSpans(0, view.text.length, ClickableSpan::class.java)[index].onClick(view)
    }

    /**
     * The list has no rows bound until layout, so it is measured 1080 wide and at most 1920 high,
     * then laid out before the holder is looked up. A position outside the laid-out rows gives
     * null and fails.
     */
    private fun item(activity: Activity, position: Int): View {
        val list = activity.findViewById<RecyclerView>(R.id.rvVipConfig)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun clickItem(activity: Activity, position: Int) {
        item(activity, position).performClick()
        shadowOf(getMainLooper()).idle()
    }

    /**
     * A plan row counts as chosen when its check icon is in the selected state.
     */
    private fun checked(activity: Activity, position: Int) = item(activity, position).findViewById<View>(R.id.iv_check_icon).isSelected

    /** Logs in (or registers) through RegisterActivity as a user would; returns the screen. */
    private fun signIn(name: String, password: String, register: Boolean, toVip: Boolean = false): RegisterActivity {
        // The launch is taken from the started queue and built, so the screen receives the intent
        // that start produced, including toVip.
        RegisterActivity.start(null, toVip)
        val screen = open(nextStarted(), RegisterActivity::class.java)
        screen.findViewById<EditText>(R.id.etAccount).setText(name)
        screen.findViewById<EditText>(R.id.etPassword).setText(password)
        // Only the button is clicked; callers do their own waiting for the result.
        screen.findViewById<View>(if (register) R.id.btnRegister else R.id.btnLogin).performClick()
        return screen
    }

    /**
     * Every account made here has the password secret. Returns the id once the user is logged in
     * and the register screen has closed.
     */
    private fun registered(name: String = "anna"): String {
        val screen = signIn(name, "secret", register = true)
        idleUntil { UserManager.getInstance().isLoggedIn && screen.isFinishing }
        return UserManager.getInstance().userId
    }

    /**
     * The server is changed first and refreshUser then reads it. The wait ends when the local copy
     * reports VIP.
     */
    private fun grantVip() {
        ApiServer.grantVip(UserManager.getInstance().userId)
        UserManager.getInstance().refreshUser()
        idleUntil { UserManager.getInstance().isVip }
    }

    @Test
    fun registerSavesUserPostsEventAndGoesOnToVipCentre() {
        // With toVip true, a successful registration must open the VIP centre from the register
        // screen.
        val screen = signIn("bob", "pw123", register = true, toVip = true)
        idleUntil { screen.isFinishing }
        assertEquals("bob", UserManager.getInstance().user.username)
        // The session must hold loginType 1, and the user preference must store a JSON string
        // containing the username.
        assertEquals("1", UserManager.getInstance().user.loginType)
        assertTrue(app.getSharedPreferences("user", 0).getString("user", "")!!.contains("\"bob\""))
        assertTrue(catcher.events.any { it is UserEvent })
        assertEquals(VipcenActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun userPageShowsNameAndVipStateAndLogsOut() {
        registered("dora")
        val page = Robolectric.buildActivity(UserActivity::class.java).setup().get()
        assertEquals("dora", page.findViewById<TextView>(R.id.tvName).text.toString())
        // A newly registered user is shown as non-VIP; logging out clears the session and closes
        // the page.
        assertEquals("非会员", page.findViewById<TextView>(R.id.tvVipState).text.toString())
        page.findViewById<View>(R.id.btnLogout).performClick()
        assertFalse(UserManager.getInstance().isLoggedIn)
        assertTrue(page.isFinishing)
    }

    @Test
    fun loginTellsEmptyFieldsAndWrongPassword() {
        registered("carol")
        UserManager.getInstance().logout()
        // The empty-password toast is read without waiting, so it must be raised synchronously by
        // the click.
        val empty = signIn("carol", "", register = false)
        assertEquals("请输入密码", toast())
        val wrong = signIn("carol", "nope", register = false)
        // The wrong-password toast only comes after the server replies, hence the wait. Neither
        // failed screen may close.
        idleUntil { toast() == "用户名或密码错误" }
        assertFalse(UserManager.getInstance().isLoggedIn)
        assertFalse(wrong.isFinishing || empty.isFinishing)
        val right = signIn("carol", "secret", register = false)
        idleUntil { right.isFinishing }
        // A plain login without toVip closes the screen and opens nothing else.
        assertNull(shadowOf(right).nextStartedActivity)
    }

    @Test
    fun gateSendsGuestToLogInNonVipToVipCentreAndLetsVipThrough() {
        // checkLoginAndVip routes by state: a guest goes to RegisterActivity, a non-VIP to
        // VipcenActivity, and a VIP gets an AdCloseEvent instead of a screen.
        AdManager.getInstance().checkLoginAndVip(app)
        assertEquals(RegisterActivity::class.java.name, nextStarted().component!!.className)
        registered()
        AdManager.getInstance().checkLoginAndVip(app)
        assertEquals(VipcenActivity::class.java.name, nextStarted().component!!.className)
        assertFalse(catcher.events.any { it is AdCloseEvent })
        grantVip()
        AdManager.getInstance().checkLoginAndVip(app)
        assertTrue(catcher.events.any { it is AdCloseEvent })
        // A VIP in the VIP centre is told so instead of paying.
        VipcenActivity.launch(app)
        val centre = open(nextStarted(), VipcenActivity::class.java)
        // For a VIP, pressing qibpay only shows a dialog, and no order page is opened.
        centre.findViewById<View>(R.id.qibpay).performClick()
        assertTrue(dialogTexts().contains("您已经是会员了"))
        assertNull(order(centre))
    }

    @Test
    fun vipCentreSelectsPlanNeedsAgreementPaysAndStaysUnpaid() {
        registered()
        VipcenActivity.launch(app)
        val centre = open(nextStarted(), VipcenActivity::class.java)
        val price = centre.findViewById<TextView>(R.id.tvprice)
        // Plan 0 is preselected at 59.9. The countdown starts at one hour and drops one second per
        // second of looper time, from 01:00:00 to 00:59:59.
        assertEquals("59.9", price.text.toString())
        val timer = centre.findViewById<TextView>(R.id.downTimeView)
        assertEquals("01:00:00", timer.text.toString())
        shadowOf(getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        assertEquals("00:59:59", timer.text.toString())
        // Choosing row 1 changes the price to 39.9 and moves the check mark to that row alone.
        clickItem(centre, 1)
        assertEquals("39.9", price.text.toString())
        assertTrue(checked(centre, 1) && !checked(centre, 0))
        centre.findViewById<View>(R.id.qibpay).performClick()
        // Paying without consent shows a dialog and opens no order.
        assertTrue(dialogTexts().contains("请先同意购买协议"))
        assertNull(order(centre))

        val buyNow = centre.findViewById<TextView>(R.id.buyNow)
        // Span 1 opens an agreement page with type 2. Span 0 gives consent, after which choosing
        // Alipay and paying opens the order.
        clickSpan(buyNow, 1)
        assertEquals(2, shadowOf(centre).nextStartedActivity.getIntExtra("type", -1))
        clickSpan(buyNow, 0)
        centre.findViewById<View>(R.id.rbAlipay).performClick()
        centre.findViewById<View>(R.id.qibpay).performClick()
        val order = order(centre)!!
        val url = order.data.toString()
        // The order address is built from BASE plus the order path, with amount 39.9, vipType 2
        // for row 1, the payment type and the user id in the query.
        assertTrue(url, url.startsWith(ApiServer.BASE + "m/orderApi/view?"))
        assertTrue(url, url.contains("amount=39.9") && url.contains("vipType=2") && url.contains("type=alipay") &&
                url.contains("userid=" + UserManager.getInstance().userId))
        // Fetches the order page itself to confirm the server reports it as unpaid.
        val page = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().body!!.string()
        assertTrue(page.contains("未支付"))

        // Back from the order page unpaid: the user is asked for again and nothing changes.
        shadowOf(centre).receiveResult(order, Activity.RESULT_OK, null)
        // Coming back from the order page must cause exactly one user info request. The user stays
        // non-VIP and the centre stays open.
        idleUntil { ApiServer.hits("api/user/info") == 1 }
        assertFalse(UserManager.getInstance().isVip || centre.isFinishing)

        // Leaving as a non-VIP asks first: buying opens the order page, leaving closes.
        centre.onBackPressed()
        // Buying from the leave dialog opens an order with type wxpay, not the Alipay picked on
        // the page. Choosing 残忍离开 closes the centre.
        clickDialogText("立即开通")
        assertTrue(order(centre)!!.data.toString().contains("type=wxpay"))
        centre.onBackPressed()
        clickDialogText("残忍离开")
        assertTrue(centre.isFinishing)
    }

    @Test
    fun paidOnServerClosesVipCentreAfterRefresh() {
        registered()
        VipcenActivity.launch(app)
        val centre = open(nextStarted(), VipcenActivity::class.java)
        // The centre is open when the server grants VIP. The refresh alone must raise the success
        // toast and close the centre, with no pay action.
        grantVip()
        assertEquals("会员开通成功", toast())
        assertTrue(centre.isFinishing)
    }

    @Test
    fun expiredVipOnAnAdScreenGetsExpireDialogThatOpensVipCentre() {
        registered()
        val user = UserManager.getInstance().user
        user.isVip = 1 // held locally as VIP while the server says it is not (expired)
        // Saving the edited user leaves a local VIP flag that the server does not share.
        UserManager.getInstance().login(user)
        // This activity is open when the check runs, and the expiry dialog must appear over it.
        val screen = Robolectric.buildActivity(MineCollectionActivity::class.java).setup().get()
        // After the server's answer, the local flag drops to non-VIP and a refresh-status event is
        // posted.
        RemoteConfig.checkUserVip()
        idleUntil { !UserManager.getInstance().isVip }
        assertTrue(catcher.events.any { it is EventBusBean && it.tag == EventTagConfig.TAG_REFRESH_USER_STATUS })
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is VipExpireDialog && dialog.isShowing)
        // The positive button opens the VIP centre from that screen and dismisses the dialog.
        dialog.findViewById<View>(R.id.tvPositive).performClick()
        assertEquals(VipcenActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun paySheetPaysChosenMethodThenOffersRetentionSheetOnClose() {
        // The first plan gets a zPrice of 39.9 and a zPaperWork label before the sheet loads, so
        // the retention offer later shows that price.
        ApiServer.data().getAsJsonObject("vipPrices").getAsJsonArray("YOUR_VIP_PRICE_KEY")[0].asJsonObject.apply {
            addProperty("zPrice", "39.9")
            addProperty("zPaperWork", "限时特惠")
        }
        registered()
        val sheet = Robolectric.buildActivity(VipPayActivity::class.java).setup().get()
        val list = sheet.findViewById<RecyclerView>(R.id.rvVipConfig)
        // The sheet's plans arrive asynchronously; the wait ends when the adapter holds all three.
        idleUntil { list.adapter!!.itemCount == 3 }
        sheet.findViewById<View>(R.id.viewAlipay).performClick()
        assertTrue(sheet.findViewById<View>(R.id.ivAlipay).isSelected && !sheet.findViewById<View>(R.id.ivWechat).isSelected)
        // openVip asks for agreement in a dialog. Accepting with 同意并开通 must open an order for 59.9
        // with vipType 3 and type alipay.
        sheet.findViewById<View>(R.id.openVip).performClick()
        clickDialogText("同意并开通")
        val url = order(sheet)!!.data.toString()
        assertTrue(url, url.contains("amount=59.9") && url.contains("type=alipay") && url.contains("vipType=3"))

        // Closing the sheet starts the retention activity and leaves the sheet open behind it.
        sheet.findViewById<View>(R.id.ivClose).performClick()
        val retention = shadowOf(sheet).nextStartedActivity
        assertEquals(VipRetentionDialogActivity::class.java.name, retention.component!!.className)
        assertFalse(sheet.isFinishing)

        // The retention sheet sells the plan at its zPrice and closes itself after 60 s.
        val offer = open(retention, VipRetentionDialogActivity::class.java)
        // The offer text is built from zPrice 39.9. The sheet is still open at 59 s and has
        // finished by 61 s, posting TAG_VIP_DIALOG_CLOSE.
        assertEquals("立即39.9元购买永久会员", offer.findViewById<TextView>(R.id.openVip).text.toString())
        shadowOf(getMainLooper()).idleFor(59, TimeUnit.SECONDS)
        assertFalse(offer.isFinishing)
        shadowOf(getMainLooper()).idleFor(2, TimeUnit.SECONDS)
        assertTrue(offer.isFinishing)
        assertTrue(catcher.events.any { it is EventBusBean && it.tag == EventTagConfig.TAG_VIP_DIALOG_CLOSE })
    }

    @Test
    fun retentionSheetStaysWhenPayMethodChangedAndPaysAtOfferPrice() {
        registered()
        // Setting zPrice to 19.9 on entry 1 of the shared VipUtils list sets the price this offer
        // charges.
        val goods = VipUtils.listVipPriceConfig[1].apply { zPrice = "19.9" }
        VipRetentionDialogActivity.start(app, goods)
        val offer = open(nextStarted(), VipRetentionDialogActivity::class.java)
        offer.findViewById<View>(R.id.rbAlipay).performClick()
        // Once a payment method is picked, the 60 s auto-close does not fire: the sheet is still
        // open at 61 s.
        shadowOf(getMainLooper()).idleFor(61, TimeUnit.SECONDS)
        assertFalse(offer.isFinishing)
        // After consent through span 0, the order uses the offer's 19.9, Alipay and vipType 2. The
        // close button then finishes the sheet at once.
        clickSpan(offer.findViewById(R.id.buyNow), 0)
        offer.findViewById<View>(R.id.openVip).performClick()
        val url = order(offer)!!.data.toString()
        assertTrue(url, url.contains("amount=19.9") && url.contains("type=alipay") && url.contains("vipType=2"))
        offer.findViewById<View>(R.id.ivClose).performClick()
        assertTrue(offer.isFinishing)
    }

    @Test
    fun startRestoresSavedNonVipWhoGetsVipCardOpeningCentreWithServerPlans() {
        val id = registered()
        val prefs = app.getSharedPreferences("user", 0)
        val saved = prefs.getString("user", null)
        // Writing the saved JSON back after logout leaves the user only in preferences, as on a
        // new start.
        UserManager.getInstance().logout() // a new start: the user only on disk
        prefs.edit().putString("user", saved).commit()
        // MainActivity must restore the user during setup. The VIP card dialog and the server's
        // VIP config arrive later, hence the wait.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(id, UserManager.getInstance().userId)
        idleUntil { ShadowDialog.getLatestDialog() is VipCardDialog && VipConfigHolder.vipConfig != null }
        val card = ShadowDialog.getLatestDialog()
        // Clicking the card opens the VIP centre and dismisses the card.
        card.findViewById<View>(R.id.ivCard).performClick()
        val centre = shadowOf(main).nextStartedActivity
        assertEquals(VipcenActivity::class.java.name, centre.component!!.className)
        assertFalse(card.isShowing)
        // The mine tab loaded the server's prices, which the VIP centre lists.
        val screen = open(centre, VipcenActivity::class.java)
        // Row 1 now shows 29.9 from the loaded server config, where it showed 39.9 in the test
        // that had no config loaded.
        clickItem(screen, 1)
        assertEquals("29.9", screen.findViewById<TextView>(R.id.tvprice).text.toString())
    }
}
