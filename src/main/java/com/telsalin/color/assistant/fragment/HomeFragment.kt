/*
 * Lists color groups read from groups.json. Each row holds a horizontal strip of swatches built
 * from the palettes stored locally for that group. loadGroups parses the file and queries
 * PaletteDao on the IO dispatcher, then hands the list to the adapter on Main. Tapping a row or a
 * swatch records selectedGroup (and, for a swatch, selectedPosition), then passes the ad gate.
 * onAdClosed posts launchColorList, which opens HomeColorListActivity and clears both fields. The
 * coroutine scope lives until onDestroy cancels it.
 */
package com.telsalin.color.assistant.fragment

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.reflect.TypeToken
import com.telsalin.color.assistant.R
import com.telsalin.color.assistant.ad.AdConfig
import com.telsalin.color.assistant.ad.AdFragment
import com.telsalin.color.assistant.activity.HomeColorListActivity
import com.telsalin.color.assistant.activity.SearchActivity
import com.telsalin.color.assistant.entity.ColorGroupModel
import com.telsalin.color.assistant.util.AssetReader
import com.telsalin.color.assistant.util.PaletteDao
import kotlinx.android.synthetic.main.fragment_home.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.anko.startActivity

class HomeFragment : AdFragment() {

    private lateinit var listAdapter: BaseQuickAdapter<ColorGroupModel, BaseViewHolder>
    /**
     * Set by a row or swatch click, read by launchColorList, and cleared there after use.
     */
    private var selectedGroup: ColorGroupModel? = null
    /**
     * Cancelled in onDestroy, which stops a load that is still running.
     */
    private val scope = MainScope()
    /**
     * -1 means no swatch was chosen. In that case launchColorList sends no "position" extra.
     */
    private var selectedPosition = -1

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun onFirstShow() {
        topBar.setTitle("颜色搭配")
        topBar.addRightImageButton(R.mipmap.icon_topbar_search, R.id.topbar_right_search_button).setOnClickListener {
            onSearchClick(it)
        }

        setupRecyclerView()
        loadGroups()
    }

    private fun setupRecyclerView() {
        // convert runs on each bind, and each bind creates a new swatch adapter and layout manager
        // for that row's strip.
        listAdapter = object : BaseQuickAdapter<ColorGroupModel, BaseViewHolder>(R.layout.item_home_group) {
            override fun convert(helper: BaseViewHolder, item: ColorGroupModel) {
                helper.setText(R.id.tv_group_name, item.name)
                val recyclerView = helper.getView<RecyclerView>(R.id.recycler_view)

                val adapter = PaletteSwatchAdapter(item.homeList)
                adapter.setOnItemClickListener { _, _, position ->
                    selectedGroup = item
                    // This is the swatch's index inside its group's strip, not the row index.
                    selectedPosition = position

                    // This branching must stay the same as in onGroupItemClick. The three named
                    // groups always go through onAdClosed; others do so only when AdConfig.adClosed
                    // is set, and otherwise go to showAd().
                    when (selectedGroup!!.name) {
                        "蓝色", "红色", "绿色" -> {
                            onAdClosed()
                        }
                        else -> {
                            if (AdConfig.adClosed) {
                                onAdClosed()
                            } else {
                                showAd()
                            }
                        }
                    }
                }
                recyclerView.adapter = adapter

                val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                recyclerView.layoutManager = linearLayoutManager
                recyclerView.setHasFixedSize(true)
            }
        }

        listAdapter.setOnItemClickListener { clickedAdapter, view, position ->
            onGroupItemClick(clickedAdapter, view, position)
        }

        recycler_view.adapter = listAdapter
        recycler_view.layoutManager = LinearLayoutManager(context)
        recycler_view.setHasFixedSize(true)
    }

    private fun loadGroups() {
        scope.launch(Dispatchers.IO) {
            // 加载页面数据
            val txt = AssetReader.getJson("groups.json", context)
            val items = GsonUtils.fromJson<ArrayList<ColorGroupModel>>(
                txt,
                object : TypeToken<ArrayList<ColorGroupModel>>() {}.type
            )

            // 如果有本地的颜色搭配，就取出。
            for (item in items) {
                // Each group gets its own query, so the number of queries equals the number of
                // groups in the file.
                item.paletteModelList = PaletteDao.queryByGroupId(item.groupId)

                val finalItems = ArrayList<ColorGroupModel>()
                for (analogousItem in item.paletteModelList) {
                    val finalItem = ColorGroupModel()
                    // Example: the colors "#FF0000,#00FF00" give the sample color "#FF0000". A
                    // single color with no comma leaves sampleColor unset.
                    if (!TextUtils.isEmpty(analogousItem.colors) && analogousItem.colors.contains(",")) {
                        // 对于包含多个颜色的搭配，只取第一个做展示
                        finalItem.sampleColor = analogousItem.colors.split(",")[0]
                    }
                    // The palette title becomes the swatch's label.
                    finalItem.name = analogousItem.title
                    finalItems.add(finalItem)
                }
                item.homeList = finalItems
            }

            // The adapter must be updated on the main thread, so only this last step switches
            // back.
            withContext(Dispatchers.Main) {
                listAdapter.setList(items)
            }
        }
    }

    private fun onGroupItemClick(clickedAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // selectedPosition is not set here. It relies on launchColorList having reset it to -1, so
        // a row tap opens the list without a position.
        selectedGroup = listAdapter.getItem(position)

        when (selectedGroup!!.name) {
            "蓝色", "红色", "绿色" -> {
                onAdClosed()
            }

            else -> {
                if (AdConfig.adClosed) {
                    onAdClosed()
                } else {
                    showAd()
                }
            }
        }
    }

    override fun onAdClosed() {
        super.onAdClosed()
        // Posting puts the activity launch on a later main-thread pass, after super.onAdClosed has
        // returned.
        topBar.post {
            launchColorList()
        }
    }

    private fun launchColorList() {
        selectedGroup?.run {
            // Example: a row tap leaves -1 and sends only "id" and "name". A tap on the third
            // swatch sends "position" 2 as well.
            if (selectedPosition == -1) {
                requireActivity().startActivity<HomeColorListActivity>(
                    "id" to groupId,
                    "name" to name
                )
            } else {
                requireActivity().startActivity<HomeColorListActivity>(
                    "id" to groupId,
                    "name" to name,
                    "position" to selectedPosition
                )
            }
        }
        // The reset runs even when selectedGroup was null, so the next tap starts from a clean
        // state.
        selectedGroup = null
        selectedPosition = -1
    }

    private fun onSearchClick(v: View) {
        requireActivity().startActivity<SearchActivity>()
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }
}
