/*
 * Shows one placeholder row for a section while it loads. The row has nothing to bind. setHidden
 * removes or restores the row, reports position 0 as removed or inserted, and ignores calls that
 * do not change the state.
 */
package com.talrenor.app.adapters.community.v2

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.talrenor.app.databinding.ItemCommunitySectionLoadingBinding
import com.talrenor.app.viewmodels.community.v2.CommunityLoadingStateMachineItem

class CommunitySectionLoadingItemAdapter(val item: CommunityLoadingStateMachineItem) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Starts visible, so the placeholder shows until it is hidden.
     */
    private var hidden = false

    fun setHidden(hidden: Boolean) {
        if (this.hidden == hidden) return
        this.hidden = hidden
        if (hidden) notifyItemRemoved(0) else notifyItemInserted(0)
    }

    inner class ItemViewHolder(itemBinding: ItemCommunitySectionLoadingBinding) :
            RecyclerView.ViewHolder(itemBinding.root)

    override fun getItemId(position: Int): Long {
        /**
         * The row's id is the section item's id.
         */
        return item.id.toLong()
    }

    override fun getItemCount(): Int {
        return if (hidden) 0 else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemViewHolder(ItemCommunitySectionLoadingBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    /**
     * The row has no data to bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
}
