/*
 * Gives the items of a horizontal list a start space before the first item, spaceWidth after each
 * item but the last, and an end space after the last.
 */
package com.talrenor.app.components

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class HorizontalSpaceItemDecoration(
    private val startSpaceWidth: Int,
    private val endSpaceWidth: Int,
    private val spaceWidth: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val itemPosition = parent.getChildAdapterPosition(view)
        if (itemPosition == RecyclerView.NO_POSITION) return

        // With no adapter this is -1, so no item is treated as last. A single item gets both the
        // start and the end space.
        val lastPosition = (parent.adapter?.itemCount ?: 0).dec()

        outRect.left = if (itemPosition == 0) startSpaceWidth else 0
        outRect.right = if (itemPosition == lastPosition) endSpaceWidth else spaceWidth
    }
}
