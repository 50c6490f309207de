/*
 * Shows local media in a grid and keeps the user's choice in a private list that the tap handler
 * and convert both read. A tap adds or removes that row's model and redraws only that row, and
 * convert then sets the check mark from the list.
 */
package com.telsalin.color.assistant.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telsalin.color.assistant.R
import com.telsalin.color.assistant.entity.MediaModel

/**
 * Grid of local media. A tap selects or unselects an item; selecting more than [max] is refused
 * and reported to the [OnMaxSelectedListener].
 */
class PickerMediaAdapter @JvmOverloads constructor(
    data: ArrayList<MediaModel>,
    private val max: Int,
    preselected: ArrayList<MediaModel> = ArrayList()
) : BaseQuickAdapter<MediaModel, BaseViewHolder>(R.layout.item_picker_media, data) {

    interface OnMaxSelectedListener {
        fun onMaxSelected()
    }

    /**
     * This is a copy, so taps never change the caller's list; a preselected model shows as checked
     * when its path and name equal an item in the data.
     */
    private val selected = ArrayList(preselected)
    private var onMaxSelectedListener: OnMaxSelectedListener? = null

    init {
        setOnItemClickListener { _, _, position -> toggle(position) }
    }

    fun setOnMaxSelectedListener(listener: OnMaxSelectedListener) {
        onMaxSelectedListener = listener
    }

    /** The selection in the order it was made. */
    fun getSelectedMedia(): ArrayList<MediaModel> = ArrayList(selected)

    private fun toggle(position: Int) {
        val item = getItem(position)
        if (!selected.remove(item)) {
            // With max 2 and two items chosen, a third tap is refused and nothing is redrawn; with
            // max 0, every tap is refused.
            if (selected.size >= max) {
                onMaxSelectedListener?.onMaxSelected()
                return
            }
            selected.add(item)
        }
        // getItem takes a data index, but notifyItemChanged needs an adapter position, which
        // counts the header views first.
        notifyItemChanged(position + headerLayoutCount)
    }

    override fun convert(holder: BaseViewHolder, item: MediaModel) {
        Glide.with(holder.itemView).load(item.path).into(holder.getView<ImageView>(R.id.iv_media))
        holder.setText(R.id.tv_media_name, item.name)
        holder.getView<ImageView>(R.id.iv_media_check).isSelected = selected.contains(item)
    }
}
