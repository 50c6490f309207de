/*
 * Lists membership purchase options with one selection, which starts at the first item. Each bind
 * fills in the tag, name, price and a struck-through original price. It then marks the check icon
 * and the three text views as selected when the item's list position equals checkedPosition, so
 * the selector styles in the layout follow the selection.
 */
package com.telsalin.color.assistant.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telsalin.color.assistant.R;
import com.telsalin.color.assistant.loginAndVip.model.VipGoodsModel;

public class VipConfigAdapter extends BaseCheckPositionAdapter<VipGoodsModel, BaseViewHolder> {

    public VipConfigAdapter() {
        super(R.layout.item_vip_config);
        checkedPosition = 0;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, VipGoodsModel item) {
        // The tag view is hidden whenever the item's tag text is null or empty.
        holder.setVisible(R.id.tv_tag, !TextUtils.isEmpty(item.getPaperWork()));
        holder.setText(R.id.tv_tag, item.getPaperWork());
        holder.setText(R.id.tv_vip_time, item.getAccName());
        holder.setText(R.id.tv_vip_price, item.getProductPrice());
        // setPaintFlags replaces the view's whole paint flag set with the strike-through flag, and
        // the else branch only blanks the text.
        if (!TextUtils.isEmpty(item.getProductOriginalPrice())) {
            holder.setText(R.id.tv_source_price, "¥" + item.getProductOriginalPrice());
            TextView tvSourcePrice = holder.getView(R.id.tv_source_price);
            tvSourcePrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.setText(R.id.tv_source_price, "");
        }

        // The item is located by its position in the data, so this comparison depends on that
        // lookup matching the bound row.
        boolean checked = (checkedPosition == getItemPosition(item));
        holder.getView(R.id.iv_check_icon).setSelected(checked);
        holder.getView(R.id.tv_vip_time).setSelected(checked);
        holder.getView(R.id.tv_vip_time_unit).setSelected(checked);
        holder.getView(R.id.tv_vip_price).setSelected(checked);
    }



}
