/*
 * Base adapter that keeps one selected position. selectPosition moves it and redraws the old and
 * new rows, so subclasses read selectedPosition in convert to style each row.
 */
package com.telsalin.color.assistant.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * description：可选择的
 */
public abstract class SelectableAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    protected int selectedPosition;


    public SelectableAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * 改变选中的position
     * @return 成功返回true ，返回false说明失败无状态改变
     */
    public boolean selectPosition(int position) {
        // Returns false, changing nothing, when the position is already selected or lies past the
        // end. For example, with 3 items, position 3 is rejected.
        if (selectedPosition == position) return false;
        if (position > getItemCount() - 1) return false;
        int previousPosition = selectedPosition;
        selectedPosition = position;
        // Both rows are redrawn so the old one loses its highlight and the new one gains it.
        notifyItemChanged(previousPosition);
        notifyItemChanged(selectedPosition);
        return true;
    }

}
