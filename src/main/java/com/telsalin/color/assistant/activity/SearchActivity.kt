/*
 * Searches stored palettes by keyword and lists them, showing each palette's colors in a
 * five-column grid. The keyboard's search action runs a PaletteDao query on the IO dispatcher
 * inside a MainScope. It then switches to Main to dismiss the loading tip and replace the list.
 * Tapping a swatch copies its color code, and tapping the favorite icon toggles and persists the
 * palette's flag. The scope is cancelled in onDestroy, so a query still pending does not touch the
 * views after the activity is gone.
 */
package com.telsalin.color.assistant.activity

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telsalin.color.assistant.R
import com.telsalin.color.assistant.ad.AdActivity
import com.telsalin.color.assistant.entity.PaletteModel
import com.telsalin.color.assistant.util.PaletteDao
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import kotlinx.android.synthetic.main.activity_search.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SearchActivity : AdActivity() {
 private lateinit var listAdapter: BaseQuickAdapter<PaletteModel, BaseViewHolder>
 /**
  * Runs on the main dispatcher by default; search overrides this with Dispatchers.IO for the query
  * only.
  */
 private val coroutineScope = MainScope()

 override fun getLayoutId(): Int {
  return R.layout.activity_search
 }

 private fun initAdapter() {
  listAdapter = object :
   BaseQuickAdapter<PaletteModel, BaseViewHolder>(R.layout.item_palette) {
   override fun convert(holder: BaseViewHolder, item: PaletteModel) {
    holder.setText(R.id.tv_palette_title, item.title)
    holder.setImageResource(
     R.id.iv_palette_favorite,
     if (item.isFavorite == 1) R.mipmap.ic_collect_palette else R.mipmap.ic_uncollect_palette
    )
    // colors is comma-separated: "#FF0000,#00FF00" gives two swatches, a value without a comma
    // gives one, and an empty string gives none.
    val dataList = ArrayList<String>()
    if (!TextUtils.isEmpty(item.colors)) {
     val colors = item.colors
     if (colors.contains(",")) {
      dataList.addAll(colors.split(","))
     } else {
      dataList.add(item.colors)
     }
    }
    val recyclerView = holder.getView<RecyclerView>(R.id.recycler_view)
    // A new adapter is built on every bind, so a recycled row never keeps the previous palette's
    // swatches.
    val colorAdapter = ColorPreviewAdapter(dataList)
    colorAdapter.setOnItemClickListener { _, _, position ->
     copyColor(colorAdapter, position)
    }
    recyclerView.adapter = colorAdapter
    recyclerView.layoutManager = GridLayoutManager(this@SearchActivity.context, 5)
    recyclerView.setHasFixedSize(true)
    holder.getView<View>(R.id.iv_palette_favorite).setOnClickListener { view ->
     toggleFavorite(item, holder, view)
    }
   }
  }
  recycler_view.adapter = listAdapter
  recycler_view.layoutManager = LinearLayoutManager(context)
  recycler_view.setHasFixedSize(true)
 }

 // 复制颜色
 private fun copyColor(adapter: ColorPreviewAdapter, position: Int) {
  ClipboardUtils.copyText(adapter.getItem(position))
  ToastUtils.showShort("已复制到剪贴板")
 }

 // 切换收藏状态
 private fun toggleFavorite(item: PaletteModel, holder: BaseViewHolder, view: View) {
  // Any value other than 0 becomes 0, so after a toggle the flag is always 0 or 1.
  item.isFavorite = if (item.isFavorite == 0) 1 else 0
  ToastUtils.showLong(if (item.isFavorite == 1) "收藏成功" else "取消收藏")
  holder.setImageResource(
   R.id.iv_palette_favorite,
   if (item.isFavorite == 1) R.mipmap.ic_collect_palette else R.mipmap.ic_uncollect_palette
  )
  // The item is mutated in place inside listAdapter's data, so a later rebind of this row shows
  // the new state without reloading.
  PaletteDao.updateFavorite(item.isFavorite, item.paletteId)
 }

 private fun search(keyword: String) {
  showLoadingTip("搜索中...")
  coroutineScope.launch(Dispatchers.IO) {
   // Starts empty, so a thrown query still reaches the Main block with size 0, where failed picks
   // the failure message over "no results".
   var paletteList: ArrayList<PaletteModel> = ArrayList()
   var failed = false
   try {
    paletteList = PaletteDao.queryColors(keyword)
   } catch (e: Exception) {
    e.printStackTrace()
    failed = true
   }
   withContext(Dispatchers.Main) {
    dismissLoadingDialog()
    if (paletteList.size == 0) {
     ToastUtils.showShort(if (failed) "搜索失败" else "无结果")
     listAdapter.setList(paletteList) // clears the previous results
    } else {
     listAdapter.setList(paletteList)
    }
   }
  }
 }

 override fun init() {
  val params = view_input.layoutParams as ConstraintLayout.LayoutParams
  // Moves the input bar down by the status bar height so it sits below the status bar.
  params.topMargin = QMUIDisplayHelper.getStatusBarHeight(context)
  view_input.layoutParams = params
  tv_cancel.setOnClickListener {
   finish()
  }
  et_input.setOnEditorActionListener { _, actionId, _ ->
   if (actionId == EditorInfo.IME_ACTION_SEARCH) {
    val text = et_input.text.toString()
    // Returning false leaves the action unconsumed, and the keyboard stays open for another try.
    if (TextUtils.isEmpty(text)) {
     ToastUtils.showShort("请输入关键字")
     return@setOnEditorActionListener false
    }
    search(text)
    QMUIKeyboardHelper.hideKeyboard(et_input)
    return@setOnEditorActionListener true
   }
   return@setOnEditorActionListener false
  }
  initAdapter()
 }

 private class ColorPreviewAdapter(list: ArrayList<String>) :
  BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_color_preview, list) {
  override fun convert(holder: BaseViewHolder, item: String) {
   // Each entry must be a format Color.parseColor accepts, such as #RRGGBB; otherwise that call
   // throws IllegalArgumentException during bind.
   holder.setBackgroundColor(R.id.view_color, Color.parseColor(item))
   holder.setText(R.id.tv_color_code, item)
  }
 }

 override fun onDestroy() {
  super.onDestroy()
  // Cancelling the scope stops any pending search coroutine before its Main block can call
  // dismissLoadingDialog or setList on a destroyed activity.
  coroutineScope.cancel()
 }
}
