/*
 * Robolectric tests that launch MainActivity once per test and drive its fourth tab. They check
 * the tab titles, the header that changes on login, where each list row leads, the chat unread
 * badge, the personal-ads toggle and the VIP price fetch. setUp resets ApiServer and the static
 * VipConfigHolder before launch, so every test starts logged out, with no cached VIP config and an
 * empty queue of started activities. The helpers chain together: mine finds the one
 * LoginMineFragment, recycler takes its list, row forces a layout so the view holders exist, and
 * clickRow clicks a row and reads which activity it started.
 */
package com.telsalin.color.assistant.main

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import apiserver.ApiServer
import com.google.gson.Gson
import com.m7.imkfsdk.KfChatActivity
import com.moor.imkf.IMChatManager
import com.qmuiteam.qmui.widget.QMUIViewPager
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import com.telsalin.color.assistant.R
import com.telsalin.color.assistant.activity.AboutUsActivity
import com.telsalin.color.assistant.activity.MainActivity
import com.telsalin.color.assistant.activity.MineCollectionActivity
import com.telsalin.color.assistant.activity.PrivacyActivity
import com.telsalin.color.assistant.ad.AdSdkHelper
import com.telsalin.color.assistant.adapter.LoginMineAdapter
import com.telsalin.color.assistant.common.UserManager
import com.telsalin.color.assistant.fragment.ColorTypeFragment
import com.telsalin.color.assistant.fragment.CustomColorFragment
import com.telsalin.color.assistant.fragment.HomeFragment
import com.telsalin.color.assistant.fragment.LoginMineFragment
import com.telsalin.color.assistant.loginAndVip.model.User
import com.telsalin.color.assistant.loginAndVip.ui.RegisterActivity
import com.telsalin.color.assistant.loginAndVip.ui.UserActivity
import com.telsalin.color.assistant.loginAndVip.ui.VipcenActivity
import com.telsalin.color.assistant.util.VipConfigHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Main screen and the mine tab, driven through MainActivity against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class MineTabTest {
    /**
     * Kept so the badge test can run the activity's lifecycle down to destroy and check what stops
     * with it.
     */
    private lateinit var screen: ActivityController<MainActivity>
    private lateinit var main: MainActivity
    /**
     * shadowOf(app) holds one queue of started activities for the whole application, so intents
     * from any screen or fragment land there.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        ApiServer.start()
        // Start is called every test and reset follows, so server hit counts such as the zero
        // asserted in loggedInMineTabLoadsVipPrices count only this test's calls.
        ApiServer.reset()
        // The config is static and outlives a test; loggedInMineTabLoadsVipPrices waits for it to
        // turn non-null, so a leftover value would pass without any fetch.
        VipConfigHolder.vipConfig = null
        screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        main = screen.get()
        // Runs the main-thread work queued during create/start/resume, then drops any activity
        // started at launch so nextStartedActivity only ever reports what a click started.
        idle()
        shadowOf(app).clearNextStartedActivities()
    }

    /**
     * Runs only tasks already due; it does not move the looper clock, so delayed posts need
     * idleFor.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls for up to five seconds of wall time, idling every 20 ms so results posted to the main
     * thread from background work get delivered; the final assertTrue fails the test if the
     * condition never became true.
     */
    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!what() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(20)
        }
        assertTrue(what())
    }

    /**
     * single throws when there are zero or several LoginMineFragments, so the test fails if the
     * pager has not created that page.
     */
    private fun mine() = main.supportFragmentManager.fragments.filterIsInstance<LoginMineFragment>().single()
    private fun recycler() = mine().requireView().findViewById<RecyclerView>(R.id.recycler_mine)

    /**
     * A RecyclerView under Robolectric creates no holders until it is measured and laid out, so
     * this gives it a 1080×2400 frame first; the !! fails for a position that does not fit on that
     * screen.
     */
    private fun row(position: Int): View {
        val rv = recycler()
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 2400)
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun logIn() {
        // Gson reads this lenient JSON with single quotes and unquoted names; the user has isVip
        // 0. The idle afterwards lets the login change reach the fragment before the asserts.
        UserManager.getInstance().login(Gson().fromJson(
            "{id:'u1',username:'alice',nickName:'Alice',loginType:'1',isVip:0}", User::class.java))
        idle()
    }

    /**
     * Returns the class of the next started activity, or null when the click started nothing.
     */
    private fun clickRow(position: Int): String? {
        row(position).performClick()
        idle()
        return shadowOf(app).nextStartedActivity?.component?.className
    }

    @Test
    fun mainShowsFourTabsOverFourPages() {
        val tabs = main.findViewById<QMUITabSegment>(R.id.tabs)
        val pager = main.findViewById<QMUIViewPager>(R.id.pager)
        assertEquals(listOf("颜色搭配", "颜色类别", "取色", "我的"), (0 until tabs.tabCount).map { tabs.getTab(it).text.toString() })
        val adapter = pager.adapter!!
        // getItem builds the fragment for each page, so the pages are compared by class in tab
        // order.
        assertEquals(listOf(HomeFragment::class, ColorTypeFragment::class, CustomColorFragment::class, LoginMineFragment::class),
            (0 until adapter.count).map { (adapter as androidx.fragment.app.FragmentPagerAdapter).getItem(it)::class })
        // Selecting the fourth tab must move the pager to page 3, which shows the tabs and pager
        // are linked.
        tabs.selectTab(3)
        idle()
        assertEquals(3, pager.currentItem)
    }

    @Test
    fun guestSeesLogInAndUserSeesName() {
        val name = mine().requireView().findViewById<TextView>(R.id.tv_personal)
        // The same TextView is read before and after logIn, so the login must update it in place.
        assertEquals("登录/注册", name.text.toString())
        logIn()
        assertEquals("alice", name.text.toString())
    }

    @Test
    fun rowsOpenTheirScreens() {
        // A guest reaching rows 0 and 2 is sent to RegisterActivity; row 1 (collection) opens even
        // when logged out.
        assertEquals(RegisterActivity::class.java.name, clickRow(0))
        assertEquals(RegisterActivity::class.java.name, clickRow(2))
        assertEquals(MineCollectionActivity::class.java.name, clickRow(1))
        assertEquals(AboutUsActivity::class.java.name, clickRow(3))
        // Rows 4 and 5 both open PrivacyActivity and differ only in the type extra, 0 and 1, which
        // PagesTest maps to the policy and the user agreement.
        row(4).performClick()
        assertEquals(0, shadowOf(app).nextStartedActivity.getIntExtra("type", -1))
        row(5).performClick()
        val terms = shadowOf(app).nextStartedActivity
        assertEquals(PrivacyActivity::class.java.name, terms.component!!.className)
        assertEquals(1, terms.getIntExtra("type", -1))
        // Once logged in, row 0 leads to the user screen instead of registration.
        logIn()
        assertEquals(UserActivity::class.java.name, clickRow(0))
    }

    @Test
    fun chatOpensForLoggedInUserWithDetailsReported() {
        logIn()
        row(2).performClick()
        idle()
        val chat = shadowOf(app).nextStartedActivity
        assertEquals(KfChatActivity::class.java.name, chat.component!!.className)
        assertEquals("alice", chat.getStringExtra(KfChatActivity.EXTRA_NAME))
        // The user id is also passed to the chat manager singleton as an extra parameter under
        // this key.
        assertEquals("u1", IMChatManager.getInstance().userOtherParams.getString("用户ID"))
    }

    @Test
    fun unreadBadgeShowsPolledCount() {
        logIn()
        // A count as the unread listener hands it on shows on the chat row.
        (recycler().adapter as LoginMineAdapter).setBadgeCount(5)
        assertEquals("5", row(2).findViewById<TextView>(R.id.tv_badge).text.toString())
        row(2).performClick()
        // Moves the looper clock three seconds so delayed tasks scheduled after the click can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // Once the chat is open the poll asks the service, which holds no messages.
        assertEquals(View.GONE, row(2).findViewById<TextView>(R.id.tv_badge).visibility)
        // The poll ends with the screen.
        val adapter = recycler().adapter as LoginMineAdapter
        screen.pause().stop().destroy()
        // The observer is registered after this direct call, so its own change notice is not
        // counted; only a later refresh during the six idle seconds would set redrawn.
        adapter.setBadgeCount(5)
        var redrawn = false
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) { redrawn = true }
        })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertFalse(redrawn)
    }

    @Test
    fun personalisedAdsToggleFlipsSettingAndIcon() {
        val adapter = recycler().adapter as LoginMineAdapter
        // By default personal ads are on, and item 6 then holds the close drawable, so the icon
        // shows the action a tap would take.
        assertTrue(AdSdkHelper.isPersonalAdsOpen())
        assertEquals(R.drawable.mine_personalized_close, adapter.getItem(6))
        row(6).performClick()
        assertFalse(AdSdkHelper.isPersonalAdsOpen())
        assertEquals(R.drawable.mine_personalized_open, adapter.getItem(6))
        assertEquals("个性化推荐已关闭", ShadowToast.getTextOfLatestToast())
        row(6).performClick()
        assertTrue(AdSdkHelper.isPersonalAdsOpen())
        assertEquals(R.drawable.mine_personalized_close, adapter.getItem(6))
    }

    @Test
    fun vipButtonOpensLogInOrVipCentre() {
        // The same view is clicked in both states; it must check the login state at click time.
        val vip = mine().requireView().findViewById<View>(R.id.iv_vip)
        vip.performClick()
        assertEquals(RegisterActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        logIn()
        vip.performClick()
        assertEquals(VipcenActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun loggedInMineTabLoadsVipPrices() {
        // No price request is made while a guest is on the tab; the request starts after logIn and
        // completes asynchronously, hence waitFor.
        assertEquals(0, ApiServer.hits("api/queryVipPriceByKey"))
        logIn()
        waitFor { VipConfigHolder.vipConfig != null }
        assertEquals(200, VipConfigHolder.vipConfig!!.code)
    }
}
