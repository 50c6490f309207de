/*
 * Binds each VIP goods entry into a list row. The row at selectedPosition gets a distinct button
 * image and price colour, and an animated tag appears only when the entry has zPaperWork text.
 */
package com.telsalin.color.assistant.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telsalin.color.assistant.R
import com.telsalin.color.assistant.loginAndVip.model.VipGoodsModel

class VipGoodsAdapter2 : SelectableAdapter<VipGoodsModel, BaseViewHolder>(R.layout.item_vip_goods_2) {
    init {
        // The first entry starts out selected.
        selectedPosition = 0
    }

    override fun convert(holder: BaseViewHolder, item: VipGoodsModel) {

        if (getItemPosition(item) == selectedPosition) {
            holder.setImageResource(R.id.imageView, R.drawable.img_anniu_1)
            holder.setTextColor(R.id.tv_price, Color.parseColor("#FFB77C2F"))

        } else {
            holder.setImageResource(R.id.imageView, R.drawable.img_anniu_2)
            holder.setTextColor(R.id.tv_price, Color.parseColor("#505050"))
        }
        holder.setText(R.id.tv_price, item.accName)
        holder.setText(R.id.tv_yuan_1, item.zPrice)
        val textView = holder.getView<TextView>(R.id.tv_tag_1)
        if (!TextUtils.isEmpty(item.zPaperWork)) {
            textView.setVisibility(View.VISIBLE)
            textView.setText(item.zPaperWork)
            val  animation: Animation = AnimationUtils.loadAnimation(context, R.anim.anim_small)
            textView.setAnimation(animation)
            // A new animation is loaded on every bind, so the tag's animation restarts whenever
            // the row is rebound.
            textView.getAnimation().start();
        }else{
            // Hiding it here matters because rows are recycled and may still show a tag from an
            // earlier entry.
            textView.setVisibility(View.GONE)

        }
    }
}
