/*
 * Splits each column gap across the neighbouring cells so all cells lose equal width, and adds top
 * space to every row after the first.
 */
package com.telsalin.color.assistant.entity

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps (in dp) between the cells of a grid: rowSpacing between rows, columnSpacing between
 * columns, none at the outer edges.
 */
class GridSpaceItemDecoration(private val spanCount: Int, private val rowSpacing: Int, private val columnSpacing: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount
        val density = view.resources.displayMetrics.density
        val gap = columnSpacing * density
        outRect.left = (column * gap / spanCount).toInt()
        // With spanCount 3 and 12 dp at density 2, the gap is 24 px and the columns get left/right
        // offsets of 0/16, 8/8 and 16/0, so every inner gap is 24 px.
        outRect.right = (gap - (column + 1) * gap / spanCount).toInt()
        outRect.top = if (position >= spanCount) (rowSpacing * density).toInt() else 0
    }
}
