package com.talrenor.app.common

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

// Space above the first item, below the last one, and between the items of a vertical list
class VerticalSpaceItemDecoration(val startMargin: Int, val endMargin: Int, val interitemMargin: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val itemPosition = parent.getChildAdapterPosition(view)
        if (itemPosition == RecyclerView.NO_POSITION) return

        if (itemPosition == 0) outRect.top = startMargin
        outRect.bottom = if ((parent.adapter?.itemCount ?: 0).dec() == itemPosition) endMargin else interitemMargin
    }
}
