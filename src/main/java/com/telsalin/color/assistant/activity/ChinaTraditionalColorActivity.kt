/*
 * Lists a colour palette chosen by the intent's title. The title picks one JSON asset, and Gson
 * turns it into models. A quick adapter then draws each row with its swatch, name, hex and RGB
 * text and description. Tapping a row copies its hex string to the clipboard.
 */
package com.telsalin.color.assistant.activity

import android.graphics.Color
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.reflect.TypeToken
import com.telsalin.color.assistant.R
import com.telsalin.color.assistant.ad.AdActivity
import com.telsalin.color.assistant.entity.ChinaTraditionalColorModel
import com.telsalin.color.assistant.util.AssetReader
import kotlinx.android.synthetic.main.activity_china_traditional_color.*

class ChinaTraditionalColorActivity : AdActivity() {


    override fun getLayoutId(): Int {
        return R.layout.activity_china_traditional_color
    }

    override fun init() {
        val title = intent.getStringExtra("title")?:"中国传统色彩";
        topBar.setTitle(title)
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        loadColorData(title)
    }

    private fun loadColorData(dataType: String) {
        // The title text itself picks the asset, so the missing-extra default and any title that
        // matches none of the three exact strings both fall to traditional.json.
        val data: ArrayList<ChinaTraditionalColorModel> = when (dataType) {
            "颜色代表大全" -> {
                val jsonData = AssetReader.getJson("color_list.json", context)
                GsonUtils.fromJson(jsonData, object : TypeToken<ArrayList<ChinaTraditionalColorModel>>() {}.type)
            }

            "颜色中英名称" -> {
                val jsonData = AssetReader.getJson("cn_en.json", context)
                GsonUtils.fromJson(jsonData, object : TypeToken<ArrayList<ChinaTraditionalColorModel>>() {}.type)
            }

            "中国国画色彩" -> {
                val jsonData = AssetReader.getJson("china_painting_color.json", context)
                GsonUtils.fromJson(jsonData, object : TypeToken<ArrayList<ChinaTraditionalColorModel>>() {}.type)
            }

            else -> {
                val jsonData = AssetReader.getJson("traditional.json", context)
                GsonUtils.fromJson(jsonData, object : TypeToken<ArrayList<ChinaTraditionalColorModel>>() {}.type)
            }
        }

        setupAdapter(data)
    }

    private fun setupAdapter(data: ArrayList<ChinaTraditionalColorModel>) {
        val adapter = object : BaseQuickAdapter<ChinaTraditionalColorModel, BaseViewHolder>(
            R.layout.activity_chinese_traditional_colors_item, data
        ) {
            override fun convert(helper: BaseViewHolder, model: ChinaTraditionalColorModel) {
                // Color.parseColor throws IllegalArgumentException for text it cannot parse, so
                // every hex in the assets must be a #RRGGBB or #AARRGGBB string.
                helper.setBackgroundColor(R.id.v_color, Color.parseColor(model.hex))
                helper.setText(R.id.tv_11, model.name)

                val colorInt = Color.parseColor(model.hex)
                // Masking drops the alpha byte before shifting; for hex "#FF8000", colorInt is
                // 0xFFFF8000, giving RGB 255,128,0 and the text "HEX:FF8000  RGB:255,128,0".
                val rgb = "HEX:${model.hex.replace("#", "")}  RGB:${(colorInt and 0xFF0000).shr(16)},${(colorInt and 0x00FF00).shr(8)},${colorInt and 0x0000FF}"
                helper.setText(R.id.tv_cd, rgb)
                helper.setText(R.id.tv_description, model.colorDescription)
            }
        }
// 添加点击事件
        adapter.setOnItemClickListener { adapter, view, position ->

            val data: ChinaTraditionalColorModel = adapter.getItem(position) as ChinaTraditionalColorModel
            // Copies the hex as stored in the asset, including the leading '#' that parseColor
            // needs.
            ClipboardUtils.copyText(data.hex)
            ToastUtils.showShort("已复制到剪贴板")
        }
        recycler_view.adapter = adapter
        // setHasFixedSize only promises that item changes don't resize the RecyclerView itself;
        // the list is set once here and not changed.
        recycler_view.layoutManager = LinearLayoutManager(context)
        recycler_view.setHasFixedSize(true)
    }




}
