/*
 * Shows a section title as one clickable header row, or no row while hidden. setHidden controls
 * whether the row exists and reports the change as a removal or insertion at position 0. A click
 * passes the section's item to the listener.
 */
package com.talrenor.app.adapters.community.v2

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.talrenor.app.databinding.ItemCommunitySectionHeaderBinding
import com.talrenor.app.viewmodels.community.v2.CommunityLoadingStateMachineItem

class CommunitySectionHeaderItemAdapter(
        val item: CommunityLoadingStateMachineItem,
        private val onCommunitySectionHeaderClickListener: OnCommunitySectionHeaderClickListener) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Starts visible, so the adapter begins with one row.
     */
    private var hidden = false

    fun setHidden(hidden: Boolean) {
        // A call that does not change the state returns early, so no insert or remove is reported
        // for a row that did not change.
        if (this.hidden == hidden) return
        this.hidden = hidden
        // The row count flips between 1 and 0, and the notification matches the flip.
        if (hidden) notifyItemRemoved(0) else notifyItemInserted(0)
    }

    inner class ItemViewHolder(private val itemBinding: ItemCommunitySectionHeaderBinding) :
            RecyclerView.ViewHolder(itemBinding.root) {

        fun bindItems() {
            // The title comes from the item's skeleton.
            itemBinding.tvHeaderTitle.text = item.skeleton.getTitle(itemView.context)
            itemBinding.llHeaderContainer.setOnClickListener {
                onCommunitySectionHeaderClickListener.onCommunitySectionHeaderClick(item)
            }
        }
    }

    override fun getItemId(position: Int): Long {
        // The row's id is the section item's id.
        return item.id.toLong()
    }

    override fun getItemCount(): Int {
        return if (hidden) 0 else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemViewHolder(ItemCommunitySectionHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? ItemViewHolder)?.bindItems()
    }

    interface OnCommunitySectionHeaderClickListener {
        fun onCommunitySectionHeaderClick(item: CommunityLoadingStateMachineItem)
    }
}
