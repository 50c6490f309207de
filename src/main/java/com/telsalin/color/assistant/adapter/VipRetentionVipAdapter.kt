/*
 * Binds each VIP goods entry to a list row, keeping one row selected at a time through the
 * inherited checkedPosition. The selected row gets the check icon and gold name text, and the
 * other rows get the uncheck icon and gray text. The paperwork label is shown, with an animation,
 * only when its text is non-empty.
 */
package com.telsalin.color.assistant.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telsalin.color.assistant.R.anim
import com.telsalin.color.assistant.R.id
import com.telsalin.color.assistant.R.layout
import com.telsalin.color.assistant.R.mipmap
import com.telsalin.color.assistant.loginAndVip.model.VipGoodsModel

class VipRetentionVipAdapter : BaseCheckPositionAdapter<VipGoodsModel, BaseViewHolder>(layout.vip_retention_vip_item_layout) {

    init {
        // Starts with the first entry selected, so a choice shows before any tap.
        checkedPosition = 0
    }

    override fun convert(holder: BaseViewHolder, item: VipGoodsModel) {
        if (getItemPosition(item) == checkedPosition){
            holder.setImageResource(id.ivRight,mipmap.ic_check)
            holder.setTextColor(id.tvAccName,Color.parseColor("#FFB77C2F"))
        }else{
            holder.setImageResource(id.ivRight,mipmap.ic_uncheck)
            holder.setTextColor(id.tvAccName,Color.parseColor("#505050"))
        }
        holder.setText(id.tvAccName,item.accName)
        holder.setText(id.tvZPrice,item.zPrice)
        val tvZPaperWork = holder.getView<TextView>(id.tvZPaperWork)
        if (!TextUtils.isEmpty(item.zPaperWork)){
            tvZPaperWork.visibility = View.VISIBLE
            tvZPaperWork.text = item.zPaperWork
            val animation = AnimationUtils.loadAnimation(context, anim.anim_small)
            tvZPaperWork.animation = animation
            tvZPaperWork.animation.start()
        }else{
            // Hidden explicitly because rows are reused; otherwise an earlier label could remain.
            tvZPaperWork.visibility = View.GONE
        }
    }

}
