/*
 * Adapter with exactly one row and no data of its own. The row's button forwards each tap to the
 * listener passed in.
 */
package com.talrenor.app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.databinding.ItemAddIntervalBinding

// The single "add interval" row below the intervals
class AddIntervalItemAdapter(val onAddIntervalClickListener: OnAddIntervalClickListener) :
    RecyclerView.Adapter<AddIntervalItemAdapter.ItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = ItemAddIntervalBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(binding)
    }

    /**
     * The count is fixed at one, and nothing in this adapter changes it.
     */
    override fun getItemCount(): Int = 1

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bindItems()
    }

    inner class ItemViewHolder(private val itemBinding: ItemAddIntervalBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bindItems() {
            // The listener carries no row data, so every bind sets the same click action.
            itemBinding.btnAddInterval.setOnClickListener {
                onAddIntervalClickListener.onAddIntervalClick()
            }
        }
    }

    interface OnAddIntervalClickListener {
        fun onAddIntervalClick()
    }
}
