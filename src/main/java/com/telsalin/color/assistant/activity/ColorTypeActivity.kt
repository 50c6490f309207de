/*
 * Shows the colour schemes of one colour type. The type id from the intent picks the asset file
 * cs<id>.json, which is parsed into a ColorTypeChildModel. Its single, double and triple scheme
 * lists each feed their own adapter and RecyclerView. Tapping a scheme copies its hex text to the
 * clipboard. Views are looked up through findCachedView, which keeps found views in viewCache, so
 * the repeated lookups in each setup method are served from the map.
 */
package com.telsalin.color.assistant.activity

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telsalin.color.assistant.R
import com.telsalin.color.assistant.ad.AdActivity
import com.telsalin.color.assistant.entity.ColorTypeChildModel
import com.telsalin.color.assistant.util.AssetReader
import com.qmuiteam.qmui.widget.QMUITopBarLayout

/**
 * @Description: 颜色图鉴详情页
 */
class ColorTypeActivity : AdActivity() {

    /**
     * 单色
     */
    class SingleColorAdapter(list: MutableList<String>) :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_color_class_type, list) {
        override fun convert(holder: BaseViewHolder, item: String) {
            // Color.parseColor throws IllegalArgumentException on text it cannot parse, so every
            // entry must be a form it accepts, such as "#3A7BD5"; the same text is shown as the
            // label.
            holder.setBackgroundColor(R.id.ll_color_item, Color.parseColor(item))
                .setText(R.id.tv_color_value, item)
        }
    }

    /**
     * 双色
     */
    class DoubleColorAdapter(list: MutableList<List<String>>) :
        BaseQuickAdapter<List<String>, BaseViewHolder>(R.layout.item_color_class_double_type, list) {
        override fun convert(holder: BaseViewHolder, item: List<String>) {
            // Each item needs at least two colour strings, otherwise item[1] throws
            // IndexOutOfBoundsException; entries past the second are not drawn.
            holder.setBackgroundColor(R.id.ll_color_item_one, Color.parseColor(item[0]))
                .setBackgroundColor(R.id.ll_color_item_two, Color.parseColor(item[1]))
                .setText(R.id.tv_color_value_one, item[0])
                .setText(R.id.tv_color_value_two, item[1])
        }
    }

    /**
     * 三色
     */
    class TripleColorAdapter(list: MutableList<List<String>>) :
        BaseQuickAdapter<List<String>, BaseViewHolder>(R.layout.item_color_class_triple_type, list) {
        override fun convert(holder: BaseViewHolder, item: List<String>) {
            // Each item needs at least three entries; only the first three are drawn and labelled.
            holder.setBackgroundColor(R.id.ll_color_item_one, Color.parseColor(item[0]))
                .setBackgroundColor(R.id.ll_color_item_two, Color.parseColor(item[1]))
                .setBackgroundColor(R.id.ll_color_item_three, Color.parseColor(item[2]))
                .setText(R.id.tv_color_value_one, item[0])
                .setText(R.id.tv_color_value_two, item[1])
                .setText(R.id.tv_color_value_three, item[2])
        }
    }

    /**
     * Maps view ids to views already found. Only non-null results are stored, so an id absent from
     * the layout is searched again on every call.
     */
    val viewCache = mutableMapOf<Int, View>()

    override fun getLayoutId(): Int = R.layout.activity_color_type
    override fun init() {
        (findCachedView(R.id.topBar) as QMUITopBarLayout).setTitle(intent.getStringExtra("name") ?: "")
        (findCachedView(R.id.topBar) as QMUITopBarLayout).addLeftBackImageButton().setOnClickListener { onBackClicked(it) }
        // 0 is the default when the extra is missing, so such an intent ends here with a toast,
        // finish() and an early return that keeps loadSchemes from reading cs0.json.
        val id: Int = intent.getIntExtra("id", 0)
        if (id == 0) {
            ToastUtils.showShort("数据有误")
            finish()
            return
        }
        loadSchemes(id)
    }

    private fun loadSchemes(id: Int) {
        // The file name is built from the id, so id 7 reads cs7.json; the three lists of the
        // parsed model then go to the three setup methods, one RecyclerView each.
        val child = GsonUtils.fromJson(
            AssetReader.getJson("cs$id.json", context),
            ColorTypeChildModel::class.java
        )
        setupSingleSchemes(child.singleSchemes)
        setupDoubleSchemes(child.doubleSchemes)
        setupTripleSchemes(child.tripleSchemes)
    }

    private fun setupSingleSchemes(singleSchemes: MutableList<String>) {
        // The adapter wraps the model's own list, and the grid set below lays single colours out
        // five per row.
        val singleAdapter = SingleColorAdapter(singleSchemes)
        singleAdapter.setOnItemClickListener { adapter, _, position ->
            val c = singleAdapter.getItem(position)
            ClipboardUtils.copyText(c)
            ToastUtils.showShort("已复制到剪贴板")
        }
        (findCachedView(R.id.recycler_view_1) as RecyclerView).adapter = singleAdapter
        (findCachedView(R.id.recycler_view_1) as RecyclerView).layoutManager = GridLayoutManager(context, 5)
        (findCachedView(R.id.recycler_view_1) as RecyclerView).setHasFixedSize(true)
    }

    private fun setupDoubleSchemes(doubleSchemes: MutableList<List<String>>) {
        val doubleAdapter = DoubleColorAdapter(doubleSchemes)
        doubleAdapter.setOnItemClickListener { adapter, view, position ->
            val c = doubleAdapter.getItem(position)
            // The colours are joined with no separator, so ["#FF0000", "#00FF00"] is copied as
            // "#FF0000#00FF00"; every entry is joined, including any beyond the two shown.
            var colors = ""
            for (s in c) {
                colors += s
            }
            ClipboardUtils.copyText(colors)
            ToastUtils.showShort("已复制到剪贴板")
        }
        (findCachedView(R.id.recycler_view_2) as RecyclerView).adapter = doubleAdapter
        (findCachedView(R.id.recycler_view_2) as RecyclerView).layoutManager = GridLayoutManager(context, 2)
        (findCachedView(R.id.recycler_view_2) as RecyclerView).setHasFixedSize(true)
    }

    /**
     * Same wiring as the double schemes, but the list is a single vertical column instead of a
     * two-column grid.
     */
    private fun setupTripleSchemes(tripleSchemes: MutableList<List<String>>) {
        val tripleAdapter = TripleColorAdapter(tripleSchemes)
        tripleAdapter.setOnItemClickListener { adapter, view, position ->
            val c = tripleAdapter.getItem(position)
            // Joined the same way, so three colours give one 21-character string such as
            // "#FF0000#00FF00#0000FF".
            var colors = ""
            for (s in c) {
                colors += s
            }
            ClipboardUtils.copyText(colors)
            ToastUtils.showShort("已复制到剪贴板")
        }
        (findCachedView(R.id.recycler_view_3) as RecyclerView).adapter = tripleAdapter
        (findCachedView(R.id.recycler_view_3) as RecyclerView).layoutManager = LinearLayoutManager(context)
        (findCachedView(R.id.recycler_view_3) as RecyclerView).setHasFixedSize(true)
    }

    //返回
    private fun onBackClicked(view: View) {
        finish()
    }

    open fun findCachedView(id: Int): View? {
        // Returns the cached view if there is one; otherwise it calls findViewById and caches a
        // non-null result. Callers cast the result directly, so each id they pass must exist in
        // the current layout.
        return viewCache[id] ?: findViewById<View>(id)?.also {
            viewCache[id] = it
        }
    }
}
