/*
 * Shows a five-column grid of colour categories read from the category.json asset, plus eight
 * clickable views that each open ChinaTraditionalColorActivity with a fixed title. Every route to
 * another screen funnels through onAdClosed. A click first stores currentTitle or selectedModel,
 * then onAdClosed posts navigateToDetail, which starts the matching activity and clears both. The
 * eight views call onAdClosed directly, while a grid click may show an ad first and navigate only
 * when it closes.
 */
package com.telsalin.color.assistant.fragment

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.reflect.TypeToken
import com.telsalin.color.assistant.R
import com.telsalin.color.assistant.ad.AdConfig
import com.telsalin.color.assistant.ad.AdFragment
import com.telsalin.color.assistant.activity.ChinaTraditionalColorActivity
import com.telsalin.color.assistant.activity.ColorTypeActivity
import com.telsalin.color.assistant.entity.ColorTypeModel
import com.telsalin.color.assistant.util.AssetReader
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.anko.startActivity

class ColorTypeFragment : AdFragment() {

    private lateinit var listAdapter: BaseQuickAdapter<ColorTypeModel, BaseViewHolder>
    private var selectedModel: ColorTypeModel? = null
    /**
     * Dispatches to the main thread; loadCategories switches to IO only for reading and parsing
     * the asset.
     */
    private val coroutineScope = MainScope()
    /**
     * An empty string means no title-based page is pending; navigateToDetail checks for that.
     */
    private var currentTitle = ""

    override fun getLayoutId(): Int {
        return R.layout.fragment_color_type_layout
    }

    override fun onFirstShow() {
        requireView().findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("颜色类别")
        requireView().findViewById<View>(R.id.view_1)
            .setOnClickListener(::onTraditionalTabClick)
        requireView().findViewById<View>(R.id.view_2)
            .setOnClickListener(::onGuohuaTabClick)
        requireView().findViewById<View>(R.id.view_3)
            .setOnClickListener(::onAllTabClick)
        requireView().findViewById<View>(R.id.view_4)
            .setOnClickListener(::onEnglishNameTabClick)
        requireView().findViewById<TextView>(R.id.tv_1)
            .setOnClickListener(::onTraditionalColorClick)
        requireView().findViewById<TextView>(R.id.tv_2)
            .setOnClickListener(::onGuohuaColorClick)
        requireView().findViewById<TextView>(R.id.tv_3)
            .setOnClickListener(::onAllColorClick)
        requireView().findViewById<TextView>(R.id.tv_4)
            .setOnClickListener(::onEnglishNameClick)
        // setupRecyclerView must come first, since the loading coroutine uses the lateinit
        // listAdapter.
        setupRecyclerView()
        loadCategories()
    }

    private fun setupRecyclerView() {
        listAdapter = ColorTypeAdapter()
        listAdapter.setOnItemClickListener(::onItemClick)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = listAdapter
        // Five columns per row; setHasFixedSize tells the list that its own size does not depend
        // on its contents.
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = GridLayoutManager(context, 5)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).setHasFixedSize(true)
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The model is stored before any ad is shown, because navigation can happen later from the
        // ad-closing callback.
        selectedModel = listAdapter.getItem(position)
        // Navigation only happens through onAdClosed. With ads on, this path calls showAd
        // instead and keeps selectedModel for later.
        if (AdConfig.adClosed) {
            onAdClosed()
        } else {
            showAd()
        }
    }

    private fun loadCategories() {
        coroutineScope.launch(Dispatchers.IO) {
            val jsonStr = AssetReader.getJson("category.json", context)
            // The TypeToken subclass keeps the element type at runtime, so Gson builds
            // ColorTypeModel objects rather than generic maps.
            val categories: ArrayList<ColorTypeModel> = GsonUtils.fromJson(jsonStr, ColorTypeListType().type)
            withContext(Dispatchers.Main) {
                // setList updates views, so it runs back on the main thread.
                listAdapter.setList(categories)
            }
        }
    }

    /**
     * Each view_ and its matching tv_ label share a title; clearing selectedModel keeps
     * navigateToDetail from also opening a category page.
     */
    private fun onTraditionalTabClick(view: View) {
        selectedModel = null
        currentTitle = "中国传统色彩"
        onAdClosed()
    }

    private fun onGuohuaTabClick(view: View) {
        selectedModel = null
        currentTitle = "中国国画色彩"
        onAdClosed()
    }

    private fun onAllTabClick(view: View) {
        selectedModel = null
        currentTitle = "颜色代表大全"
        onAdClosed()
    }

    private fun onEnglishNameTabClick(view: View) {
        selectedModel = null
        currentTitle = "颜色中英名称"
        onAdClosed()
    }

    private fun onTraditionalColorClick(view: View) {
        selectedModel = null
        currentTitle = "中国传统色彩"
        onAdClosed()
    }

    private fun onGuohuaColorClick(view: View) {
        selectedModel = null
        currentTitle = "中国国画色彩"
        onAdClosed()
    }

    private fun onAllColorClick(view: View) {
        selectedModel = null
        currentTitle = "颜色代表大全"
        onAdClosed()
    }

    private fun onEnglishNameClick(view: View) {
        selectedModel = null
        currentTitle = "颜色中英名称"
        onAdClosed()
    }

    override fun onAdClosed() {
        super.onAdClosed()
        // Posting onto the top bar's queue defers navigation until super.onAdClosed and the
        // current event have returned.
        requireView().findViewById<QMUITopBarLayout>(R.id.topBar).post {
            navigateToDetail()
        }
    }

    private fun navigateToDetail() {
        if (!TextUtils.isEmpty(currentTitle)) {
            requireActivity().startActivity<ChinaTraditionalColorActivity>(
                "title" to currentTitle
            )
        }
        // For a category with itemId 3, ColorTypeActivity receives id 3 and that category's nameCN
        // as extras.
        selectedModel?.let {
            requireActivity().startActivity<ColorTypeActivity>(
                "id" to it.itemId, "name" to it.nameCN
            )
        }
        // Reset so a later onAdClosed does not reopen the same page.
        currentTitle = ""
        selectedModel = null
    }

    class ColorTypeListType : TypeToken<ArrayList<ColorTypeModel>>()

    class ColorTypeAdapter : BaseQuickAdapter<ColorTypeModel, BaseViewHolder>(R.layout.item_color_type_layout) {
        override fun convert(holder: BaseViewHolder, item: ColorTypeModel) {
            // parseColor throws IllegalArgumentException if sampleColor is not a colour string it
            // understands.
            holder.setBackgroundColor(
                R.id.color_view,
                Color.parseColor(item.sampleColor)
            )
            // The label joins id and Chinese name with a dot, so itemId 3 shows as 3. followed by
            // the name.
            holder.setText(R.id.name_view, "${item.itemId}.${item.nameCN}")
        }
    }
}
