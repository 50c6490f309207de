/*
 * Shows a grid or list of menu icons where each item is itself a drawable resource id. Only the
 * message icon can carry a badge, whose number comes from badgeCount and is pushed in through
 * setBadgeCount.
 */
package com.telsalin.color.assistant.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telsalin.color.assistant.R;

import java.util.List;

public class LoginMineAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    private int badgeCount = 0;

    public LoginMineAdapter(List<Integer> data) {
        super(R.layout.item_login_mine_menu, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.iv_icon, item);
        TextView tvBadge = helper.getView(R.id.tv_badge);
        // Every other row hides the badge explicitly because a recycled view may still show the
        // badge it had as the message row.
        if (item == R.drawable.icon_mine_message) {
            if (badgeCount > 0) {
                tvBadge.setVisibility(View.VISIBLE);
                // Counts above 99 are capped in the text, so 150 shows "99+" while 42 shows "42".
                String strCount = badgeCount > 99 ? "99+" : badgeCount + "";
                tvBadge.setText(strCount);
            } else {
                tvBadge.setVisibility(View.GONE);
            }
        } else {
            tvBadge.setVisibility(View.GONE);
        }
    }


    /**
     * An unchanged count causes no redraw; otherwise only the row whose item equals the message
     * icon id is rebound.
     */
    public void setBadgeCount(int count) {
        if (badgeCount == count) {
            return;
        }

        badgeCount = count;
        int position = getItemPosition(R.drawable.icon_mine_message);
        notifyItemChanged(position);
    }
}
