/*
 * Shows bottom tab icons, where each item is a drawable resource id. Only the message icon shows a
 * badge, and setBadgeCount stores the count and redraws just that item.
 */
package com.telsalin.color.assistant.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telsalin.color.assistant.R;

import java.util.List;

public class BadgeIconAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    private int badgeCount = 0;

    public BadgeIconAdapter(List<Integer> data) {
        super(R.layout.item_badge_icon, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.iv_bottom_tab, item);
        TextView badgeText = helper.getView(R.id.badge_text);
        // A count of 150 shows "99+", a count of 5 shows "5", and 0 or less hides the badge. Every
        // other icon always hides it.
        if (item == R.mipmap.ic_bottom_message) {
            if (badgeCount > 0) {
                badgeText.setVisibility(View.VISIBLE);
                badgeText.setText(badgeCount > 99 ? "99+" : ("" + badgeCount));
            } else {
                badgeText.setVisibility(View.GONE);
            }
        } else {
            badgeText.setVisibility(View.GONE);
        }
    }

    public void setBadgeCount(int count) {
        // An unchanged count returns early and skips the redraw.
        if (badgeCount == count) return;
        badgeCount = count;
        // The message item is found by its resource id, so that icon must be in the data for the
        // right row to refresh.
        int index = getItemPosition(R.mipmap.ic_bottom_message);
        notifyItemChanged(index);
    }

}
