/*
 * Lists VIP products with a single selection that starts on the first item. convert fills in the
 * ticket text, title and prices, and marks the row's views selected when the item's position
 * matches selectedPosition.
 */
package com.telsalin.color.assistant.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telsalin.color.assistant.R;
import com.telsalin.color.assistant.loginAndVip.model.VipGoodsModel;

/**
 * description：VIP商品适配器
 */
public class VipGoodsAdapter extends SelectableAdapter<VipGoodsModel, BaseViewHolder> {
    public VipGoodsAdapter() {
        super(R.layout.list_item_vip);
        // The first product is preselected, so a row is highlighted before the user taps one.
        selectedPosition = 0;
    }


    @Override
    protected void convert(BaseViewHolder helper, VipGoodsModel item) {
        // The ticket label is visible only when the paper work text is not empty.
        helper.setVisible(R.id.tv_ticket, !TextUtils.isEmpty(item.getPaperWork()));
        helper.setText(R.id.tv_ticket, item.getPaperWork());
        helper.setText(R.id.tv_title, item.getAccName());
        helper.setText(R.id.tv_cur_price, item.getProductPrice());
        if (!TextUtils.isEmpty(item.getProductOriginalPrice())) {
            helper.setText(R.id.tv_origin_price, "¥" + item.getProductOriginalPrice());
            TextView originTv = helper.getView(R.id.tv_origin_price);
            // Draws the original price with a strike-through next to the current price.
            originTv.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            helper.setText(R.id.tv_origin_price, "");
        }
        // Compares the item's position with selectedPosition. setSelected on the four views lets
        // their selector drawables and colours show the chosen product.
        boolean selected = selectedPosition == getItemPosition(item);
        helper.getView(R.id.cb_vip).setSelected(selected);
        helper.getView(R.id.tv_title).setSelected(selected);
        helper.getView(R.id.tv_note).setSelected(selected);
        helper.getView(R.id.tv_cur_price).setSelected(selected);
    }
}
