/*
 * Robolectric tests for the custom colour tab of the main activity and the media picker it opens.
 * Each test starts the local API server and resets it, and opens activities through open, which
 * records their controllers so tearDown can destroy them newest first. Device media is faked with
 * an app-ops mode for all-files access and a ContentProvider registered under the MediaStore
 * authority that lists files the test writes. Dialogs and popups are found by searching their view
 * trees for visible text.
 */
package com.telsalin.color.assistant.custom

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.app.Dialog
import android.content.ClipboardManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import apiserver.ApiServer
import com.google.gson.Gson
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import com.skydoves.colorpickerview.ColorPickerView
import com.skydoves.multicolorpicker.MultiColorPickerView
import com.telsalin.color.assistant.App
import com.telsalin.color.assistant.R
import com.telsalin.color.assistant.activity.MainActivity
import com.telsalin.color.assistant.activity.PickerMediaActivity
import com.telsalin.color.assistant.ad.AdConfig
import com.telsalin.color.assistant.common.UserManager
import com.telsalin.color.assistant.entity.MediaModel
import com.telsalin.color.assistant.entity.PickerMediaParameter
import com.telsalin.color.assistant.fragment.ColorPickFragment
import com.telsalin.color.assistant.fragment.CustomColorFragment
import com.telsalin.color.assistant.fragment.SelectColorFragment
import com.telsalin.color.assistant.loginAndVip.model.User
import com.telsalin.color.assistant.loginAndVip.ui.RegisterActivity
import com.telsalin.color.assistant.view.PickerMediaContract
import com.zendarel.media.picker.utils.permission.PermissionRationaleInterceptor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** The custom colour tab (wheel and colour from an image) and the media picker. */
@RunWith(RobolectricTestRunner::class)
class CustomColorTest {
    /**
     * Cast to reach the app's own App type; the property reads the current application on each
     * use, and Robolectric creates a fresh one per test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as App

    /** The device's media: MediaStore rows over files the test writes. */
    class FakeMedia(private val files: List<File>) : ContentProvider() {
        override fun onCreate() = true
        /**
         * Ignores the uri, selection and sort order: every query returns one row per file, in list
         * order.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?) =
            MatrixCursor(projection).apply {
                // The DATA column gets the file path and every other requested column the file
                // name, so p1.png yields its cache path plus p1.png.
                files.forEach { f -> addRow(projection!!.map { if (it == MediaStore.MediaColumns.DATA) f.path else f.name }) }
            }
        /**
         * Writes are refused: insert returns null, and delete and update report 0 rows.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
    }

    @Before
    fun setUp() {
        // Each test begins with the API server running and reset and with adClosed false, so state
        // left by an earlier test does not carry over.
        ApiServer.start()
        ApiServer.reset()
        AdConfig.adClosed = false
    }

    /**
     * Controllers of every activity opened through open, kept for tearDown.
     */
    private val screens = mutableListOf<ActivityController<*>>()

    /**
     * The controller is recorded before setup runs, so tearDown still closes an activity whose
     * setup fails partway.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).also { screens += it }.setup().get()

    /** Screens left open would stay on the event bus and take other tests' gate events. */
    @After
    fun tearDown() {
        // Newest first, as a back stack unwinds; runCatching keeps one failing teardown from
        // stopping the rest.
        screens.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
    }

    /**
     * Advances the main looper clock by 20 ms and runs whatever tasks fall due.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    /**
     * Polls for up to 5 s of real time, advancing the looper 20 ms per round, then asserts the
     * condition so a timeout fails the test instead of passing silently.
     */
    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!what() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(10)
        }
        assertTrue(what())
    }

    private fun touch(view: View, x: Float, y: Float) {
        // Sends a down and an up at the same point and time, a tap with no movement at (x, y) in
        // the view's coordinates.
        val t = SystemClock.uptimeMillis()
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
        }
        idle()
    }

    /**
     * Writes a 40 by 30 PNG of one solid colour into the cache dir and returns the file, so every
     * pixel read back has that colour.
     */
    private fun image(name: String, color: Int) = File(app.cacheDir, name).apply {
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(color)
        outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Switches the app's all-files-access app op between allowed and errored; the tests flip it to
     * grant or deny the special storage permission.
     */
    private fun allowStorage(allowed: Boolean) = shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(
        AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName,
        if (allowed) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_ERRORED)

    /**
     * Depth-first list of the view and all its descendants, root first.
     */
    private fun views(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

    /**
     * Returns the first shown TextView whose text equals the given text exactly, or null.
     */
    private fun textIn(root: View, text: String) =
        views(root).filterIsInstance<TextView>().firstOrNull { it.text.toString() == text && it.isShown }

    /**
     * Searches only dialogs still showing, so a dismissed dialog with the same text is not
     * matched.
     */
    private fun dialogText(text: String) = ShadowDialog.getShownDialogs().filter(Dialog::isShowing)
        .firstNotNullOfOrNull { textIn(it.window!!.decorView, text) }

    /**
     * Opens the main activity and selects tab index 2, which must hold exactly one
     * CustomColorFragment or single() throws.
     */
    private fun customTab(): CustomColorFragment {
        val main = open(MainActivity::class.java)
        main.findViewById<QMUITabSegment>(R.id.tabs).selectTab(2)
        idle()
        return main.supportFragmentManager.fragments.filterIsInstance<CustomColorFragment>().single()
    }

    @Test
    fun colourWheelShowsHexAndRgbAndTapsCopy() {
        val wheel = customTab().childFragmentManager.fragments.filterIsInstance<SelectColorFragment>().single().requireView()
        val picker = wheel.findViewById<ColorPickerView>(R.id.colorPickerView)
        // Taps at 85% of the width and half the height, away from the centre of the picker.
        touch(picker, picker.width * 0.85f, picker.height * 0.5f)
        val color = (wheel.findViewById<View>(R.id.view_color).background as ColorDrawable).color
        assertTrue(color != Color.WHITE)
        val hex = wheel.findViewById<TextView>(R.id.tv_color_value_1)
        val rgb = wheel.findViewById<TextView>(R.id.tv_color_value_2)
        // The hex check masks off alpha and compares in lower case, so 0xFF3366CC must read as
        // #3366cc in either case.
        assertEquals(String.format("#%06x", color and 0xFFFFFF), hex.text.toString().lowercase())
        // The RGB text has no spaces; for 0xFF3366CC it would be RGB(51,102,204).
        assertEquals("RGB(${Color.red(color)},${Color.green(color)},${Color.blue(color)})", rgb.text.toString())
        val clipboard = app.getSystemService(ClipboardManager::class.java)
        hex.performClick()
        idle()
        // Tapping a value copies exactly its displayed text as the first clip item.
        assertEquals(hex.text.toString(), clipboard.primaryClip!!.getItemAt(0).text.toString())
        // ToastUtils shows its text in its own toast view.
        assertTrue(views(ShadowToast.getLatestToast().view).any { (it as? TextView)?.text?.toString() == "已复制到剪贴板" })
        // The RGB tap replaces the clip; it is checked without idling, because the copy happens
        // inside the click.
        rgb.performClick()
        assertEquals(rgb.text.toString(), clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun colourFromImageGoesThroughGateThenPicksAndReadsPixels() {
        val custom = customTab()
        custom.requireView().findViewById<View>(R.id.tv_title_2).performClick()
        val fragment = custom.childFragmentManager.fragments.filterIsInstance<ColorPickFragment>().single()
        val page = fragment.requireView()
        val main = shadowOf(fragment.requireActivity())
        // Cleared so the next-started check sees only the activity that this tap starts.
        shadowOf(app).clearNextStartedActivities()
        page.findViewById<View>(R.id.iv_image).performClick()
        idle()
        // With no logged-in user, tapping the image opens RegisterActivity instead of the picker.
        assertEquals(RegisterActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // Logs in a VIP user parsed from loose JSON; Gson's fromJson accepts the unquoted names
        // and single quotes.
        UserManager.getInstance().login(Gson().fromJson("{id:'u1',username:'alice',isVip:1}", User::class.java))
        page.findViewById<View>(R.id.iv_image).performClick()
        idle()
        // After login, the same tap starts the picker for a result, asking for pictures with min
        // and max both 1.
        val request = main.nextStartedActivityForResult
        assertEquals(PickerMediaActivity::class.java.name, request.intent.component!!.className)
        val asked = request.intent.getParcelableExtra<PickerMediaParameter>(PickerMediaParameter.PICKER_MEDIA)!!
        assertEquals(listOf(PickerMediaParameter.TYPE_PICTURE, 1, 1), listOf(asked.type, asked.min, asked.max))

        val replace = page.findViewById<TextView>(R.id.iv_replace)
        // A result code of 0 with no data is handled as a cancelled pick.
        main.receiveResult(request.intent, 0, null)
        assertEquals("选择图片", replace.text.toString())
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.iv_image).visibility)

        // A solid 0xFF3366CC image, so wherever the palette is touched, the colour read is
        // #3366CC.
        val file = image("blue.png", 0xFF3366CC.toInt())
        main.receiveResult(request.intent, PickerMediaParameter.RESULT_OK, Intent().putParcelableArrayListExtra(
            PickerMediaParameter.PICKER_MEDIA, arrayListOf(MediaModel(file.path, file.name))))
        assertEquals("更换图片", replace.text.toString())
        val palette = page.findViewById<MultiColorPickerView>(R.id.multiColorPickerView)
        // Waits until the image is decoded and laid out; the palette's first child is taken as the
        // ImageView holding it.
        waitFor { palette.isShown && palette.width > 0 && (palette.getChildAt(0) as ImageView).drawable != null }
        // Touches the middle of the palette; with a one-colour image, any point gives the same
        // pixel.
        touch(palette, palette.width / 2f, palette.height / 2f)
        assertEquals("#3366CC", page.findViewById<TextView>(R.id.tv_color_value).text.toString())
        // The swatch background holds the full ARGB value, alpha included.
        assertEquals(0xFF3366CC.toInt(), (page.findViewById<View>(R.id.iv_color).background as ColorDrawable).color)
    }

    private fun picker(param: PickerMediaParameter, allowed: Boolean): PickerMediaActivity {
        // Gives the shadow environment an external storage dir named sdcard before the picker
        // looks for media.
        ShadowEnvironment.addExternalDir("sdcard")
        allowStorage(allowed)
        // Replaces the MediaStore provider with three red images, p1 to p3, so the grid always
        // holds three items.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY,
            FakeMedia((1..3).map { image("p$it.png", Color.RED) }))
        // The contract builds the same intent the app launches the picker with.
        val intent = PickerMediaContract().createIntent(app, param)
        return open(PickerMediaActivity::class.java, intent)
    }

    private fun grid(activity: PickerMediaActivity) = activity.findViewById<RecyclerView>(R.id.recycler_picker_media)

    private fun tapItem(activity: PickerMediaActivity, position: Int) {
        // Positions index the adapter, so a view holder must be bound at that position, or !!
        // fails the test.
        grid(activity).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    private fun confirm(activity: PickerMediaActivity) {
        activity.findViewById<View>(R.id.top_bar_right_text).performClick()
        idle()
    }

    @Test
    fun pickerDeniedShowsGrantButtonWhichReloadsOnceGranted() {
        val activity = picker(PickerMediaParameter(), false)
        idle()
        // With storage denied, a dialog with 取消 shows first; cancelling it leaves the empty view,
        // whose 去授权 button retries.
        dialogText("取消")!!.performClick()
        idle()
        val empty = activity.findViewById<QMUIEmptyView>(R.id.empty_view)
        // Granted before the button is pressed, so the recheck on return from settings finds
        // access allowed.
        allowStorage(true)
        textIn(empty, "去授权")!!.performClick()
        val settings = shadowOf(activity).nextStartedActivityForResult
        // The settings page is started with XXPermissions' request code, which its result handling
        // matches.
        assertEquals(XXPermissions.REQUEST_CODE, settings.requestCode)
        // Returning from settings with code 0 still triggers a recheck, and the grid fills with
        // the three files.
        shadowOf(activity).receiveResult(settings.intent, 0, null)
        waitFor { grid(activity).adapter!!.itemCount == 3 && grid(activity).isShown }
    }

    @Test
    fun pickerAsksThroughRationaleThenSettingsPage() {
        val activity = picker(PickerMediaParameter(), false)
        idle()
        // Choosing 授权 in the rationale dialog opens the settings page; access is granted before
        // returning, so the recheck succeeds.
        dialogText("授权")!!.performClick()
        idle()
        val settings = shadowOf(activity).nextStartedActivityForResult
        allowStorage(true)
        shadowOf(activity).receiveResult(settings.intent, 0, null)
        waitFor { grid(activity).adapter!!.itemCount == 3 && grid(activity).isShown }
    }

    @Test
    fun pickerListsMediaAndConfirmReturnsSelection() {
        // max(2) allows two picks. p3 is tapped before p1, and the result keeps tap order, with
        // firstPath the first file tapped.
        val activity = picker(PickerMediaParameter().max(2), true)
        waitFor { grid(activity).adapter!!.itemCount == 3 && grid(activity).isShown }
        tapItem(activity, 2)
        tapItem(activity, 0)
        confirm(activity)
        assertEquals(PickerMediaParameter.RESULT_OK, shadowOf(activity).resultCode)
        val result = PickerMediaContract().parseResult(shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
        assertTrue(result.isPicker)
        assertEquals(listOf("p3.png", "p1.png"), result.resultData.map { it.name })
        assertEquals(File(app.cacheDir, "p3.png").path, result.firstPath)
    }

    @Test
    fun pickerSelectionRulesMaxAndMin() {
        val activity = picker(PickerMediaParameter().min(2).max(2), true)
        waitFor { grid(activity).adapter!!.itemCount == 3 }
        // Confirming with nothing picked shows 请选择图片; with one of two required picked, it shows
        // 最少2张图片 and the activity stays open.
        confirm(activity)
        assertTrue(dialogText("请选择图片") != null)
        tapItem(activity, 0)
        confirm(activity)
        assertTrue(dialogText("最少2张图片") != null)
        assertFalse(activity.isFinishing)
        // Each tip closes a second after it shows, the earlier one too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNull(dialogText("请选择图片") ?: dialogText("最少2张图片"))
        // Tapping a third item while two are held shows 最多2张图片 and is refused. Tapping 0 again
        // unpicks it, leaving positions 1 and 2, which are p2 and p3.
        tapItem(activity, 1)
        tapItem(activity, 2)
        assertTrue(dialogText("最多2张图片") != null)
        tapItem(activity, 0)
        tapItem(activity, 2)
        confirm(activity)
        val result = PickerMediaContract().parseResult(shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
        assertEquals(listOf("p2.png", "p3.png"), result.resultData.map { it.name })
    }

    /**
     * Requests through XXPermissions with the rationale interceptor; only a fully granted request
     * records its permissions.
     */
    private fun askWithRationale(activity: Activity, granted: MutableList<String>, vararg permissions: String) {
        XXPermissions.with(activity).permission(*permissions).interceptor(PermissionRationaleInterceptor("相机权限", "用于拍照"))
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) { if (all) granted += permissions }
            })
        idle()
    }

    /** The runtime request that the activity started: the permissions asked for, answered as granted. */
    private fun grantRuntimeRequest(activity: Activity, popupShows: Boolean): List<String> {
        // Reads the names from the permission request the activity started, grants them in the
        // shadow app and feeds back an all-granted result.
        val request = shadowOf(activity).nextStartedActivityForResult
        val asked = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!
        // Waits 300 ms of looper time when a popup is expected and none otherwise, then checks
        // whether the latest popup window is showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(if (popupShows) 300 else 0))
        assertEquals(popupShows, shadowOf(app).latestPopupWindow?.isShowing == true)
        shadowOf(app).grantPermissions(*asked)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent()
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(asked.size) { PackageManager.PERMISSION_GRANTED }))
        // After the answer, another 300 ms lets any popup close; it must no longer be showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertFalse(shadowOf(app).latestPopupWindow?.isShowing == true)
        return asked.toList()
    }

    @Test
    fun rationaleAsksCommonPermissionsOnceTheSpecialOneIsGranted() {
        val activity = picker(PickerMediaParameter(), true)
        // Storage is allowed when the picker opens, then denied, so the request for all-files
        // access plus camera goes through the rationale dialog.
        allowStorage(false)
        val granted = mutableListOf<String>()
        askWithRationale(activity, granted, Permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        dialogText("授权")!!.performClick()
        idle()
        val settings = shadowOf(activity).nextStartedActivityForResult
        // Granting all-files access in settings leaves only the runtime CAMERA permission to ask,
        // and that request shows the popup.
        allowStorage(true)
        shadowOf(activity).receiveResult(settings.intent, 0, null)
        idle()
        assertEquals(listOf(Manifest.permission.CAMERA), grantRuntimeRequest(activity, true))
        assertEquals(listOf(Manifest.permission.CAMERA), granted)
    }

    @Test
    @Config(qualifiers = "land")
    fun rationaleAsksCommonPermissionsDirectlyInLandscape() {
        val activity = picker(PickerMediaParameter(), true)
        val granted = mutableListOf<String>()
        askWithRationale(activity, granted, Manifest.permission.CAMERA)
        // Answered before the popup's delay: no popup shows after the request.
        assertEquals(listOf(Manifest.permission.CAMERA), grantRuntimeRequest(activity, false))
        assertEquals(listOf(Manifest.permission.CAMERA), granted)
    }

    @Test
    fun resultContractTreatsCancelAsNoPick() {
        val contract = PickerMediaContract()
        // The contract keeps the request code from createIntent, and parseResult returns it, here
        // 7, even for a result code of 0.
        contract.createIntent(app, PickerMediaParameter().requestCode(7))
        val cancelled = contract.parseResult(0, Intent())
        assertFalse(cancelled.isPicker)
        assertNull(cancelled.firstPath)
        assertEquals(7, cancelled.requestCode)
    }
}
