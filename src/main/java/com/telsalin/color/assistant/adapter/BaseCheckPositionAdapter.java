/*
 * Keeps a single selected row index for a quick-adapter list. selectPosition moves the selection
 * and redraws only the old and new rows, and subclasses compare checkedPosition in their bind code
 * to style the chosen row.
 */
package com.telsalin.color.assistant.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public abstract class BaseCheckPositionAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    protected int checkedPosition;

    public BaseCheckPositionAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Returns false, changing nothing, when index is already selected or lies past the last item;
     * for example, index 3 with 3 items is rejected.
     */
    public boolean selectPosition(int index) {
        if (checkedPosition == index) {
            return false;
        }
        if (index > getItemCount() - 1) {
            return false;
        }

        int previousPosition = checkedPosition;
        checkedPosition = index;
        notifyItemChanged(previousPosition);
        notifyItemChanged(checkedPosition);
        return true;
    }

}
