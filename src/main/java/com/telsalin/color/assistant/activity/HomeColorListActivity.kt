/*
 * Lists the palettes of one category. init reads the category id, a scroll position and the title
 * from the intent, builds the list adapter, then loads the palettes from PaletteDao on an IO
 * coroutine and hands them to the adapter on the main thread. Each row splits its colours string
 * into a nested grid of chips and has a favourite toggle that is written back through PaletteDao.
 * The coroutine scope lasts as long as the activity and is cancelled in onDestroy.
 */
package com.telsalin.color.assistant.activity

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telsalin.color.assistant.R
import com.telsalin.color.assistant.ad.AdActivity
import com.telsalin.color.assistant.entity.PaletteModel
import com.telsalin.color.assistant.util.PaletteDao
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * @Description: 颜色首页
 */
class HomeColorListActivity : AdActivity() {
    /**
     * Assigned in setupColorList and used by loadPalettes, so setupColorList has to run first.
     */
    private lateinit var listAdapter: BaseQuickAdapter<PaletteModel, BaseViewHolder>

    /**
     * 调色板中的颜色
     */
    class ColorChipAdapter(list: ArrayList<String>) :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_color_chip, list) {
        override fun convert(holder: BaseViewHolder, item: String) {
            holder.setBackgroundColor(R.id.ll_color_item, Color.parseColor(item))
                .setText(R.id.tv_color_value, item)
        }
    }

    private val scope = MainScope()
    /**
     * -1 marks a missing id extra and is checked in init.
     */
    private var categoryId = -1
    /**
     * Adapter index to scroll to once data arrives; it defaults to 0, the top.
     */
    private var position: Int = 0

    val viewCache = mutableMapOf<Int, View>()
    override fun getLayoutId(): Int = R.layout.activity_home_color_list
    override fun init() {
        (findCachedView(R.id.topBar) as QMUITopBarLayout).addLeftBackImageButton().setOnClickListener { onBackClicked(it) }
        categoryId = intent.getIntExtra("id", -1)
        position = intent.getIntExtra("position", 0)
        (findCachedView(R.id.topBar) as QMUITopBarLayout).setTitle(intent.getStringExtra("name") ?: "")
        if (categoryId == -1) {
            ToastUtils.showShort("数据错误")
            finish()
            return
        }
        // Order matters here, because listAdapter must exist before loadPalettes reaches setList.
        setupColorList()
        loadPalettes()
    }

    private fun setupColorList() {
        listAdapter = object : BaseQuickAdapter<PaletteModel, BaseViewHolder>(R.layout.item_color_palette) {
            override fun convert(holder: BaseViewHolder, item: PaletteModel) {
                holder.setText(R.id.tv_palette_title, item.title)
                    .setImageResource(
                        R.id.iv_palette_like,
                        if (item.isFavorite == 1) R.mipmap.ic_home_fav else R.mipmap.ic_unhome_fav
                    )
                val list = arrayListOf<String>()
                // The string is split on commas and each piece goes to parseColor untrimmed, so
                // "#FF0000,#00FF00" gives two chips, a string without a comma gives one, and an
                // empty string gives none.
                if (!TextUtils.isEmpty(item.colors)) {
                    if (item.colors.contains(",")) {
                        val split = item.colors.split(",")
                        for (s in split) {
                            list.add(s)
                        }
                    } else {
                        list.add(item.colors)
                    }
                }
                val rv = holder.getView<RecyclerView>(R.id.rv_center)
                // Rows are recycled, so each bind builds a fresh chip adapter from this item's
                // colours and sets it on the row's inner RecyclerView, with five chips per row.
                val chipAdapter = ColorChipAdapter(list)
                chipAdapter.setOnItemClickListener { adapter, view, position ->
                    ClipboardUtils.copyText(chipAdapter.getItem(position))
                    ToastUtils.showShort("已复制到剪贴板")
                }
                rv.adapter = chipAdapter
                rv.layoutManager = GridLayoutManager(this@HomeColorListActivity.context, 5)
                rv.setHasFixedSize(true)

                holder.getView<View>(R.id.iv_palette_like).setOnClickListener {
                    // Flips 0 to 1 and any other value to 0, then updates the icon in place
                    // without a rebind.
                    item.isFavorite = if (item.isFavorite == 0) 1 else 0
                    ToastUtils.showLong(if (item.isFavorite == 1) "收藏成功" else "取消收藏")
                    holder.setImageResource(
                        R.id.iv_palette_like, if (item.isFavorite == 1) {
                            R.mipmap.ic_home_fav
                        } else {
                            R.mipmap.ic_unhome_fav
                        }
                    )
                    // Persists the new flag under this paletteId. The item object in the adapter
                    // was changed too, so a later rebind shows the same icon.
                    PaletteDao.updateFavorite(item.isFavorite, item.paletteId)
                }
            }
        }
        (findCachedView(R.id.recycler_view) as RecyclerView).adapter = listAdapter
        (findCachedView(R.id.recycler_view) as RecyclerView).layoutManager = LinearLayoutManager(context)
        (findCachedView(R.id.recycler_view) as RecyclerView).setHasFixedSize(true)
    }

    private fun loadPalettes() {
        scope.launch(Dispatchers.IO) {
            // The database query runs on the IO dispatcher, off the main thread.
            val list = PaletteDao.queryColors(categoryId)
            // The adapter and views must be touched on the main thread, which is why the coroutine
            // switches back before setList.
            withContext(Dispatchers.Main) {
                // setList replaces the adapter data; the scroll to position is posted 100 ms later
                // on the RecyclerView rather than run at once.
                listAdapter.setList(list)
                (findCachedView(R.id.recycler_view) as RecyclerView).postDelayed({
                    (findCachedView(R.id.recycler_view) as RecyclerView).scrollToPosition(position)
                }, 100)
            }
        }
    }

    //返回
    private fun onBackClicked(view: View) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the scope so that a query still running does not come back to update the views
        // of a finished activity.
        scope.cancel()
    }

    open fun findCachedView(id: Int): View? {
        return viewCache[id] ?: findViewById<View>(id)?.also {
            viewCache[id] = it
        }
    }
}
