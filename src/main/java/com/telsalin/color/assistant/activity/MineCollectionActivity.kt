/*
 * Lists the user's favorited palettes, each shown as a title, a favorite icon and a grid of color
 * swatches. init starts a background query and then builds the adapter. The query result comes
 * back on the main thread to fill the list. Tapping a swatch copies its value, and tapping the
 * icon unfavorites the palette and drops its row.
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
import kotlinx.android.synthetic.main.mine_collection_activity.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MineCollectionActivity : AdActivity() {
    override fun getLayoutId(): Int = R.layout.mine_collection_activity

    private lateinit var listAdapter: BaseQuickAdapter<PaletteModel, BaseViewHolder>

    /**
     * Owned by this activity and cancelled in onDestroy, so a late query result cannot reach a
     * destroyed screen.
     */
    private val scope = MainScope()

    /**
     * 获取收藏数据
     */
    private fun initData() {
        scope.launch(Dispatchers.IO) {
            var list = ArrayList<PaletteModel>()
            // If the query throws, the error is printed and the empty list falls through to the
            // no-results toast.
            try {
                list = PaletteDao.queryFavoriteColors()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            withContext(Dispatchers.Main) {
                // The loading dialog is dismissed whether or not any favorites were found.
                dismissLoadingDialog()
                if (list.size == 0) {
                    ToastUtils.showShort("无结果")
                } else {
                    listAdapter.setList(list)
                }
            }
        }
    }

    private fun initAdapter() {
        listAdapter = object :
            BaseQuickAdapter<PaletteModel, BaseViewHolder>(R.layout.item_recycle_palette) {

            override fun convert(holder: BaseViewHolder, item: PaletteModel) {

                // 标题
                holder.setText(R.id.tv_title, item.title)

                // 收藏
                val favIconResId = if (item.isFavorite == 1) R.mipmap.icon_fav_yes else R.mipmap.icon_fav_no
                // Only isFavorite == 1 shows the filled icon; any other value shows the empty one.
                holder.setImageResource(R.id.iv_fav, favIconResId)

                // 颜色
                val colorList = ArrayList<String>()
                // colors is a comma-separated string. For example, "#FF0000,#00FF00" gives two
                // swatches, "#FF0000" gives one, and an empty value gives none.
                if (!TextUtils.isEmpty(item.colors)) {
                    if (item.colors.contains(",")) {
                        colorList.addAll(item.colors.split(","))
                    } else {
                        colorList.add(item.colors)
                    }
                }
                val colorRecyclerView: RecyclerView = holder.getView(R.id.item_recycle)
                val colorAdapter = object :
                    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_recycle_color, colorList) {

                    override fun convert(holder: BaseViewHolder, item: String) {
                        // Each entry must be in a format Color.parseColor accepts, such as
                        // #RRGGBB, otherwise it throws IllegalArgumentException.
                        holder.setBackgroundColor(R.id.view, Color.parseColor(item))
                        holder.setText(R.id.tv_color_value, item)
                    }
                }
                // Copies the tapped swatch's color string, for example "#FF0000", as plain text.
                colorAdapter.setOnItemClickListener { _, _, position ->
                    ClipboardUtils.copyText(colorAdapter.getItem(position))
                    ToastUtils.showShort("已复制到剪贴板")
                }
                colorRecyclerView.adapter = colorAdapter
                // Five swatches per row.
                colorRecyclerView.layoutManager = GridLayoutManager(this@MineCollectionActivity.context, 5)
                colorRecyclerView.setHasFixedSize(true)

                /**
                 * 取消收藏
                 */
                holder.getView<View>(R.id.iv_fav).setOnClickListener {
                    // Clears the favorite flag in storage first, then removes the row at its
                    // current adapter position so the list matches the stored state.
                    PaletteDao.updateFavorite(0, item.paletteId)
                    ToastUtils.showLong("取消收藏")
                    removeAt(holder.adapterPosition)
                }
            }
        }
        recycler_view.adapter = listAdapter
        recycler_view.layoutManager = LinearLayoutManager(context)
        recycler_view.setHasFixedSize(true)
    }

    override fun init() {
        topBar.setTitle("我的收藏")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        // initData runs before initAdapter, but its list is applied only after the IO query
        // returns on the main thread.
        initData()
        initAdapter()
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }
}
