/*
 * Drives long-press drag reordering of a RecyclerView, with swiping disabled. Items are dragged
 * along the layout's axis, except items of notDraggableViewType, which get no movement flags and
 * cannot be picked up. Each onMove step goes to the adapter and records the target slot. When the
 * drag ends and the list is not being laid out, the adapter hears the final position once through
 * onSelectedChanged.
 */
package com.talrenor.app.components

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

class SimpleItemTouchHelperCallback(private val adapter: ItemTouchHelperAdapter,
                                    private val recyclerView: RecyclerView,
                                    private val notDraggableViewType: Int) : ItemTouchHelper.Callback() {

    /**
     * Set by onMove and cleared after the final position is reported, so a press and release
     * without any move reports nothing.
     */
    private var isMoving = false
    private var fromPosition = -1
    private var toPosition = -1

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: ViewHolder): Int {
        val layoutManager = recyclerView.layoutManager
        // Only a horizontal LinearLayoutManager gets START and END; every other layout manager is
        // treated as vertical.
        val flag = when {
            layoutManager is LinearLayoutManager && layoutManager.orientation == LinearLayoutManager.HORIZONTAL ->
                // if horizontal enable drag horizontally
                makeMovementFlags(ItemTouchHelper.START or ItemTouchHelper.END, 0)
            else -> // else (vertical) enable drag vertically
                makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
        }
        // Zero flags mean the item can be neither dragged nor swiped.
        return if (viewHolder.itemViewType == notDraggableViewType) 0 else flag
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: ViewHolder, target: ViewHolder): Boolean {
        if (viewHolder.itemViewType != notDraggableViewType) {
            fromPosition = viewHolder.layoutPosition
            // Overwritten on each step, so after a drag it holds the slot where the item finally
            // landed.
            toPosition = target.layoutPosition
            isMoving = true
            adapter.onItemMove(fromPosition, toPosition)
        } else
            return false
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // not used
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return false
    }

    override fun isLongPressDragEnabled(): Boolean {
        return true
    }

    override fun onSelectedChanged(viewHolder: ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)

        // cannot execute this when re-building recyclerview
        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE && isMoving &&
            !recyclerView.isComputingLayout) {
            adapter.onSelectedChanged(toPosition)
            isMoving = false
        }
    }

    /**
     * Returning true from onMove assumes onItemMove has already moved the item in the data and
     * notified the RecyclerView.
     */
    interface ItemTouchHelperAdapter {
        fun onItemMove(fromPosition: Int, toPosition: Int)
        fun onSelectedChanged(position: Int)
        fun onItemDismiss(position: Int)
    }

}
