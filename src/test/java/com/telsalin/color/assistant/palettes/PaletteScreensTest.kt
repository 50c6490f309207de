/*
 * Robolectric tests that drive the palette and colour screens through their views: home groups,
 * palette lists, search, favourites, the category grid behind the login and VIP gate, and four
 * reference colour lists. Each test starts logged out, with ads enabled and a new default
 * EventBus. Every activity goes through launch, so tearDown can destroy them all in reverse order
 * and keep them off the bus in later tests. Clicks start intents that the test reads with started
 * and often launches itself, checking navigation one hop at a time. Clipboard text, toasts and
 * PaletteDao's favourites show what each click did.
 */
package com.telsalin.color.assistant.palettes

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import apiserver.ApiServer
import com.telsalin.color.assistant.R
import com.telsalin.color.assistant.activity.ChinaTraditionalColorActivity
import com.telsalin.color.assistant.activity.ColorTypeActivity
import com.telsalin.color.assistant.activity.HomeColorListActivity
import com.telsalin.color.assistant.activity.MainActivity
import com.telsalin.color.assistant.activity.MineCollectionActivity
import com.telsalin.color.assistant.activity.SearchActivity
import com.telsalin.color.assistant.ad.AdConfig
import com.telsalin.color.assistant.common.UserManager
import com.telsalin.color.assistant.fragment.ColorTypeFragment
import com.telsalin.color.assistant.fragment.HomeFragment
import com.telsalin.color.assistant.loginAndVip.model.User
import com.telsalin.color.assistant.loginAndVip.ui.RegisterActivity
import com.telsalin.color.assistant.loginAndVip.ui.VipcenActivity
import com.telsalin.color.assistant.util.PaletteDao
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The palette and colour screens, driven as a user would. */
@RunWith(RobolectricTestRunner::class)
class PaletteScreensTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        ApiServer.start()
        ApiServer.reset()
        UserManager.getInstance().logout()
        AdConfig.adClosed = false // the gate runs (a launcher run before may have left ads off)
        // Screens that other test classes left open stay subscribed to the default bus and would
        // take this test's gate events: start each test on a fresh default bus.
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Moves the looper clock 50 ms, so short delayed posts run as well as tasks that are already
     * due.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /**
     * Fails with "timed out" after five seconds of wall time; one more idle after success lets
     * work that follows the condition settle.
     */
    private fun idleUntil(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!cond()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            idle()
            Thread.sleep(10)
        }
        idle()
    }

    /**
     * JUnit makes a new instance per test, so this list holds only the current test's screens.
     */
    private val controllers = mutableListOf<ActivityController<*>>()

    private fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).also { controllers += it }.setup().get()

    /** Screens left open would stay on the event bus and take the next test's gate events. */
    @After
    fun tearDown() {
        // Newest screens go first; runCatching keeps one failing destroy, for example of a screen
        // that has already finished, from skipping the rest.
        controllers.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
    }

    /**
     * Waits with peek, which leaves the intent queued, then takes it with nextStartedActivity, so
     * each call uses up exactly one started intent.
     */
    private fun started(): Intent {
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity
    }

    private fun startedClass() = started().component!!.className

    private fun rv(root: View, id: Int): RecyclerView = root.findViewById(id)

    /**
     * Zero while the adapter is not yet set.
     */
    private fun count(rv: RecyclerView) = rv.adapter?.itemCount ?: 0

    private fun row(rv: RecyclerView, pos: Int): View {
        // Scrolling and idling lays out the position so its holder exists; !! fails if it still
        // does not.
        rv.scrollToPosition(pos)
        idle()
        return rv.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    /**
     * primaryClip!! fails when nothing has been copied.
     */
    private fun clip() = app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()

    /** Text of the latest toast (ToastUtils shows it in a view of its own). */
    private fun toast(): String? = ShadowToast.getLatestToast()?.view?.let { textIn(it) }

    private fun textIn(v: View): String? = (v as? TextView)?.text?.toString()
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { textIn(g.getChildAt(it)) } }

    private fun favourites() = PaletteDao.queryFavoriteColors().map { it.paletteId }

    /**
     * A user with a fixed id whose isVip is the given flag, for passing the gate or being stopped
     * by it.
     */
    private fun user(vip: Int) = User().apply { id = "palette-user"; isVip = vip }

    /**
     * Every call launches a new MainActivity, and single fails unless exactly one fragment of the
     * type is attached.
     */
    private fun mainTab(type: Class<*>): View {
        val main = launch(MainActivity::class.java)
        return main.supportFragmentManager.fragments.single { type.isInstance(it) }.requireView()
    }

    @Test
    fun homeListsGroupsAndOpensFreeListsAtTappedPalette() {
        val home = mainTab(HomeFragment::class.java)
        val groups = rv(home, R.id.recycler_view)
        // The five groups arrive from the server asynchronously.
        idleUntil { count(groups) == 5 }
        val blue = row(groups, 0)
        assertEquals("蓝色", text(blue, R.id.tv_group_name))
        val swatches = rv(blue, R.id.recycler_view)
        assertEquals(5, count(swatches))
        // The fifth swatch of the first group: its intent carries the group id 1 and the swatch
        // index 4.
        val last = row(swatches, 4)
        assertEquals("牛仔蓝调", text(last, R.id.swatch_color_text))
        assertEquals("#1D3557", text(last, R.id.swatch_color_value))

        last.performClick()
        val intent = started()
        assertEquals(HomeColorListActivity::class.java.name, intent.component!!.className)
        assertEquals(1, intent.getIntExtra("id", -1))
        assertEquals(4, intent.getIntExtra("position", -1))
        val list = rv(launch(HomeColorListActivity::class.java, intent).window.decorView, R.id.recycler_view)
        val lm = list.layoutManager as LinearLayoutManager
        // The list must scroll to the tapped palette: the last visible item is 4 and the first is
        // past 0.
        idleUntil { count(list) == 5 && lm.findLastVisibleItemPosition() == 4 }
        assertTrue(lm.findFirstVisibleItemPosition() > 0)

        // A tap on the whole 红色 row opens its list at the top.
        row(groups, 1).performClick()
        val red = started()
        assertEquals(2, red.getIntExtra("id", -1))
        // A whole-row tap sends no position, so the list starts at the top.
        assertFalse(red.hasExtra("position"))

        home.findViewById<View>(R.id.topbar_right_search_button).performClick()
        assertEquals(SearchActivity::class.java.name, startedClass())
    }

    @Test
    fun otherHomeGroupsGoThroughTheVipGate() {
        val groups = rv(mainTab(HomeFragment::class.java), R.id.recycler_view)
        idleUntil { count(groups) == 5 }
        assertEquals("莫兰迪", text(row(groups, 3), R.id.tv_group_name))

        // The fourth group is gated: a guest goes to RegisterActivity, a user with isVip 0 goes to
        // the VIP centre, and a user with isVip 1 gets the list with id 4 and the group name.
        row(groups, 3).performClick()
        assertEquals(RegisterActivity::class.java.name, startedClass())

        UserManager.getInstance().login(user(0))
        row(groups, 3).performClick()
        assertEquals(VipcenActivity::class.java.name, startedClass())

        UserManager.getInstance().login(user(1))
        row(groups, 3).performClick()
        val intent = started()
        assertEquals(HomeColorListActivity::class.java.name, intent.component!!.className)
        assertEquals(4, intent.getIntExtra("id", -1))
        assertEquals("莫兰迪", intent.getStringExtra("name"))
    }

    @Test
    fun paletteListCopiesTogglesFavouriteAndRejectsMissingId() {
        // The extras a home row would send, built by hand with id 2 and name 红色.
        val intent = Intent(app, HomeColorListActivity::class.java).putExtra("id", 2).putExtra("name", "红色")
        val list = rv(launch(HomeColorListActivity::class.java, intent).window.decorView, R.id.recycler_view)
        idleUntil { count(list) == 3 }
        val first = row(list, 0)
        assertEquals("热情似火", text(first, R.id.tv_palette_title))

        // The second swatch in the first palette's centre row copies its hex and shows a toast.
        row(rv(first, R.id.rv_center), 1).performClick()
        assertEquals("#9D0208", clip())
        assertEquals("已复制到剪贴板", toast())

        val heart = first.findViewById<ImageView>(R.id.iv_palette_like)
        heart.performClick()
        assertEquals("收藏成功", toast())
        // createdFromResId tells which resource the heart drawable now shows after a favourite.
        assertEquals(R.mipmap.ic_home_fav, shadowOf(heart.drawable).createdFromResId)
        // The stored favourite is the palette's own id 4, not the list id 2 from the intent.
        assertEquals(listOf(4), favourites())
        heart.performClick()
        assertEquals("取消收藏", toast())
        assertEquals(emptyList<Int>(), favourites())

        // Without extras the list shows an error toast and finishes at once.
        val missing = launch(HomeColorListActivity::class.java)
        assertEquals("数据错误", toast())
        assertTrue(missing.isFinishing)
    }

    @Test
    fun searchNeedsKeywordReportsNoMatchAndListsMatches() {
        val search = launch(SearchActivity::class.java)
        val input = search.findViewById<EditText>(R.id.et_input)
        val list = search.findViewById<RecyclerView>(R.id.recycler_view)
        // Sets the text and fires the keyboard's search action, as pressing search on the keyboard
        // would.
        fun find(keyword: String) {
            input.setText(keyword)
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }

        // An empty keyword only shows a toast and starts no search.
        find("")
        assertEquals("请输入关键字", toast())

        find("ocean")
        idleUntil { count(list) == 1 }
        val hit = row(list, 0)
        assertEquals("海洋之心", text(hit, R.id.tv_palette_title))
        row(rv(hit, R.id.recycler_view), 0).performClick()
        assertEquals("#03045E", clip())
        // The search row's heart writes to the same favourites store as the list screen.
        hit.findViewById<View>(R.id.iv_palette_favorite).performClick()
        assertEquals("收藏成功", toast())
        assertEquals(listOf(1), favourites())

        // With no match the toast appears and the list is emptied.
        find("紫罗兰")
        idleUntil { toast() == "无结果" }
        assertEquals(0, count(list))

        // A second search while the first is loading leaves no loading tip behind.
        find("ocean")
        find("ocean")
        // ShadowDialog keeps every dialog ever shown, so the wait checks isShowing rather than the
        // list being empty.
        idleUntil { ShadowDialog.getShownDialogs().none { it.isShowing } }
        assertEquals(1, count(list))
    }

    @Test
    fun myCollectionListsFavouritesAndUnfavouriteRemovesRow() {
        // As the later checks show, the first argument 1 marks the palette id as a favourite and 0
        // clears it.
        PaletteDao.updateFavorite(1, 5)
        PaletteDao.updateFavorite(1, 13)
        val list = launch(MineCollectionActivity::class.java).findViewById<RecyclerView>(R.id.recycler_view)
        idleUntil { count(list) == 2 }
        val first = row(list, 0)
        assertEquals("玫瑰花园", text(first, R.id.tv_title))

        first.findViewById<View>(R.id.iv_fav).performClick()
        assertEquals("取消收藏", toast())
        // Unfavouriting removes the row from the open screen and from the store in one step.
        assertEquals(1, count(list))
        assertEquals(listOf(13), favourites())

        PaletteDao.updateFavorite(0, 13)
        // A new screen with no favourites reports "无结果" instead of an empty list.
        launch(MineCollectionActivity::class.java)
        idleUntil { toast() == "无结果" }
    }

    @Test
    fun categoryGridGoesThroughGateToSchemes() {
        val grid = rv(mainTab(ColorTypeFragment::class.java), R.id.recycler_view)
        idleUntil { count(grid) == 5 }
        // Grid titles carry an index prefix before the colour name.
        assertEquals("1.红色", text(row(grid, 0), R.id.name_view))

        row(grid, 0).performClick()
        assertEquals(RegisterActivity::class.java.name, startedClass())

        UserManager.getInstance().login(user(1))
        row(grid, 0).performClick()
        val intent = started()
        assertEquals(ColorTypeActivity::class.java.name, intent.component!!.className)
        // Unlike the home lists, this intent is read with a default of 0.
        assertEquals(1, intent.getIntExtra("id", 0))

        val root = launch(ColorTypeActivity::class.java, intent).window.decorView
        idle()
        // The three lists hold schemes of one, two and three colours; clicking the first row
        // copies all of its hex codes joined with nothing between them.
        val expected = listOf("#E60012", "#E60012#FFF100", "#E60012#FFFFFF#1D2088")
        for ((i, id) in listOf(R.id.recycler_view_1, R.id.recycler_view_2, R.id.recycler_view_3).withIndex()) {
            assertEquals(if (i == 0) 5 else 2, count(rv(root, id)))
            row(rv(root, id), 0).performClick()
            assertEquals(expected[i], clip())
        }

        // Without an id this screen uses its own error text, different from the palette list's,
        // and finishes.
        val missing = launch(ColorTypeActivity::class.java)
        assertEquals("数据有误", toast())
        assertTrue(missing.isFinishing)
    }

    @Test
    fun fourReferenceListsShowNameHexRgbAndCopyHex() {
        val tab = mainTab(ColorTypeFragment::class.java)
        // Each case gives the entry view, the expected title extra, the first colour name, its
        // HEX/RGB line and the hex that a click copies.
        val cases = listOf(
            listOf(R.id.view_1, "中国传统色彩", "胭脂", "HEX:9D2933  RGB:157,41,51", "#9D2933"),
            listOf(R.id.view_2, "中国国画色彩", "花青", "HEX:003472  RGB:0,52,114", "#003472"),
            listOf(R.id.tv_3, "颜色代表大全", "红色", "HEX:FF0000  RGB:255,0,0", "#FF0000"),
            listOf(R.id.tv_4, "颜色中英名称", "珊瑚色", "HEX:FF7F50  RGB:255,127,80", "#FF7F50"),
        )
        // Kotlin destructures a List through component1..component5; the entry is cast back to Int
        // because the list holds mixed types.
        for ((entry, title, name, hexRgb, hex) in cases) {
            tab.findViewById<View>(entry as Int).performClick()
            val intent = started()
            assertEquals(title, intent.getStringExtra("title"))
            val list = launch(ChinaTraditionalColorActivity::class.java, intent).findViewById<RecyclerView>(R.id.recycler_view)
            val first = row(list, 0)
            assertEquals(name, text(first, R.id.tv_11))
            assertEquals(hexRgb, text(first, R.id.tv_cd))
            // The description's wording is not checked, only that it is present.
            assertTrue(text(first, R.id.tv_description).isNotEmpty())
            first.performClick()
            assertEquals(hex, clip())
        }
    }
}
