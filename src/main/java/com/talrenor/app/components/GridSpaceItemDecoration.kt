/*
 * Spaces the items of a grid evenly. The column comes from the adapter position, so each item is
 * taken to fill one span, and the left and right offsets split one spacing between neighbouring
 * items.
 */
package com.talrenor.app.components

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpaceItemDecoration(
    private val spacing: Int,
    private val spanCount: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val column = position % spanCount

        // every column gets the same width: the spacing is shared between neighbouring items
        if (includeEdge) {
            // Example with spacing 30 and three columns: left|right offsets are 30|10, 20|20 and
            // 10|30, so each column loses 40 and each gap between items is 30. Without the edge
            // they are 0|20, 10|10 and 20|0.
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            if (position < spanCount) outRect.top = spacing
            outRect.bottom = spacing
        } else {
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            if (position >= spanCount) outRect.top = spacing
        }
    }
}
