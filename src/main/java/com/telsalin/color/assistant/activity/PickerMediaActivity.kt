/*
 * Lets the user pick pictures, videos or audio from device storage and returns the chosen items to
 * the caller. The intent supplies a PickerMediaParameter (type, min, max) and an optional list of
 * already selected items, which seed a four-column grid adapter. Storage access is requested
 * first, and media load only after it is fully granted. Each loaded list replaces the adapter's
 * contents and then refreshes the empty-state view. The top bar's confirm button checks the
 * selection against the limits before setting the result and finishing.
 */
package com.telsalin.color.assistant.activity

import android.Manifest.permission.MANAGE_EXTERNAL_STORAGE
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.telsalin.color.assistant.R
import com.telsalin.color.assistant.adapter.PickerMediaAdapter
import com.telsalin.color.assistant.base.BaseActivity
import com.telsalin.color.assistant.entity.MediaModel
import com.telsalin.color.assistant.entity.PickerMediaParameter
import com.telsalin.color.assistant.util.MediaLoader
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.zendarel.media.picker.utils.permission.PermissionRationaleInterceptor

class PickerMediaActivity : BaseActivity() {

    /**
     * Type, min and max from the intent drive the title, the loader chosen and both selection
     * limits.
     */
    private lateinit var pickerMediaParameter: PickerMediaParameter
    /**
     * The media word for the chosen type, reused in the top-bar title, every tip and every
     * empty-state message.
     */
    private lateinit var title: String
    private lateinit var adapter: PickerMediaAdapter

    override fun getLayoutId(): Int = R.layout.activity_picker_media

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener { finish() }
        findViewById<QMUITopBarLayout>(R.id.topBar).addRightTextButton("确定", R.id.top_bar_right_text).setOnClickListener { confirmSelection() }
        // A missing extra leaves a default PickerMediaParameter, so the screen still opens with
        // its default type and limits.
        pickerMediaParameter = intent.getParcelableExtra(PickerMediaParameter.PICKER_MEDIA) ?: PickerMediaParameter()
        // Any type other than a picture or a video falls through to audio, matching loadMedia.
        title = when (pickerMediaParameter.type) {
            PickerMediaParameter.TYPE_PICTURE -> "图片"
            PickerMediaParameter.TYPE_VIDEO -> "视频"
            else -> "音频"
        }
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("选择${title}")
        val selectedList = intent.getParcelableArrayListExtra<MediaModel>(PickerMediaParameter.PICKER_MEDIA_DATA)
        // The preselected list is handed to the adapter only when it has items; otherwise the
        // two-argument constructor is used.
        adapter = if (selectedList.isNullOrEmpty()) {
            PickerMediaAdapter(
                ArrayList(),
                pickerMediaParameter.max
            )
        } else {
            PickerMediaAdapter(ArrayList(), pickerMediaParameter.max, selectedList)
        }
        // The adapter calls this when a tap would go over max; pictures take the measure word "张"
        // and videos and audio take "个".
        adapter.setOnMaxSelectedListener(object : PickerMediaAdapter.OnMaxSelectedListener {
            override fun onMaxSelected() {
                val number = if (pickerMediaParameter.type == PickerMediaParameter.TYPE_PICTURE) "张" else "个"
                showInfoTipDelayed(findViewById(R.id.topBar), "最多${pickerMediaParameter.max}${number}${title}")
            }
        })
        findViewById<RecyclerView>(R.id.recycler_picker_media).apply {
            layoutManager = GridLayoutManager(this@PickerMediaActivity, 4)
            adapter = this@PickerMediaActivity.adapter
            (itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        }
        // Media load only when every requested permission is granted; a partial grant shows the
        // same denied state as a refusal.
        XXPermissions.with(this).permission(MANAGE_EXTERNAL_STORAGE)
            .interceptor(PermissionRationaleInterceptor("存储权限", "用于读取本机的${title}，供您选择"))
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    if (all) {
                        // 全部授权
                        loadMedia()
                    } else {
                        showPermissionDenied()
                    }
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    showPermissionDenied()
                }
            })
        attachContainer(findViewById<FrameLayout>(R.id.frame_container))
    }

    /**
     * Checks the permission again; if it is now held, a loading spinner shows until the loader's
     * callback calls updateEmptyView.
     */
    override fun turnSystemPermissionBack() {
        super.turnSystemPermissionBack()
        if (XXPermissions.isGranted(this, MANAGE_EXTERNAL_STORAGE)) {
            findViewById<QMUIEmptyView>(R.id.empty_view).show(
                true,
                "正在加载...",
                null,
                null,
                null
            )
            loadMedia()
        }
    }

    /**
     * Runs after every load; with no items it shows a non-loading "暂无" message for the current
     * media word.
     */
    private fun updateEmptyView() {
        if (adapter.itemCount > 0) {
            findViewById<QMUIEmptyView>(R.id.empty_view).hide()
            findViewById<RecyclerView>(R.id.recycler_picker_media).setVisibility(View.VISIBLE)
        } else {
            findViewById<QMUIEmptyView>(R.id.empty_view).show(
                false,
                "暂无$title",
                null,
                null,
                null
            )
        }
    }

    private fun loadMedia() {
        when (pickerMediaParameter.type) {
            PickerMediaParameter.TYPE_PICTURE -> loadImages()
            PickerMediaParameter.TYPE_VIDEO -> loadVideos()
            else -> loadAudio()
        }
    }

    private fun loadAudio() {
        // The audio, image and video loaders share this shape: the result replaces the adapter's
        // list, then the empty view is updated.
        MediaLoader.loadAudio(this){
            adapter.setList(it)
            updateEmptyView()
        }
    }

    private fun loadImages() {
        MediaLoader.loadImages(this){
            adapter.setList(it)
            updateEmptyView()
        }
    }

    private fun loadVideos() {
        MediaLoader.loadVideos(this){
            adapter.setList(it)
            updateEmptyView()
        }
    }

    /**
     * The empty check comes before the min check, so an empty selection always gets "请选择" rather
     * than the minimum tip.
     */
    private fun confirmSelection() {
        if (adapter.getSelectedMedia().isEmpty()) {
            showInfoTipDelayed(findViewById(R.id.topBar), "请选择${title}")
            return
        }
        val selectedCount = adapter.getSelectedMedia().size
        // With min 3 and two pictures selected, the tip reads "最少3张图片" and the screen stays open.
        if (selectedCount < pickerMediaParameter.min) {
            val number = if (pickerMediaParameter.type == PickerMediaParameter.TYPE_PICTURE) "张" else "个"
            showInfoTipDelayed(findViewById(R.id.topBar), "最少${pickerMediaParameter.min}${number}${title}")
            return
        }
        val intent = Intent()
        // A Parcelable list, as PickerMediaContract reads it.
        intent.putParcelableArrayListExtra(PickerMediaParameter.PICKER_MEDIA, adapter.getSelectedMedia())
        // The caller receives RESULT_OK (1000), and the selected media sit under the same
        // PICKER_MEDIA key that carried the input parameter.
        setResult(PickerMediaParameter.RESULT_OK, intent)
        finish()
    }
    /**
     * The button runs XXPermissions.startPermissionActivity for storage access; on returning,
     * turnSystemPermissionBack can retry the load.
     */
    private fun showPermissionDenied() {
        findViewById<QMUIEmptyView>(R.id.empty_view).show(
            false,
            "未授予访问存储权限，无法访问本地${title}！",
            "",
            "去授权"
        ) {
            XXPermissions.startPermissionActivity(this, MANAGE_EXTERNAL_STORAGE)
        }
    }

}
