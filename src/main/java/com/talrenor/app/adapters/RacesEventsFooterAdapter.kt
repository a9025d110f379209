/*
 * Footer with a single show-more button, present only while the events list is collapsed. Taps go
 * to the listener, which decides what expanding does.
 */
package com.talrenor.app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.databinding.ItemRaceEventsFooterBinding

class RacesEventsFooterAdapter(val onShowMoreButtonClickListener: OnShowMoreButtonClickListener) :
    RecyclerView.Adapter<RacesEventsFooterAdapter.FooterViewHolder>() {

    private var isExpanded: Boolean = false

    // The "show more" row is shown only while the events list is collapsed
    fun setExpanded(isExpanded: Boolean) {
        // Only stores the flag. The row count goes from 1 to 0 or back, and the RecyclerView sees
        // the change only after a notify call made elsewhere.
        this.isExpanded = isExpanded
    }

    inner class FooterViewHolder(val itemBinding: ItemRaceEventsFooterBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bindItems() {
            itemBinding.btnShowMore.setOnClickListener {
                onShowMoreButtonClickListener.onShowMoreButtonClick()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FooterViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemBinding = ItemRaceEventsFooterBinding.inflate(inflater, parent, false)
        return FooterViewHolder(itemBinding)
    }

    override fun getItemCount(): Int = if (isExpanded) 0 else 1

    override fun onBindViewHolder(holder: FooterViewHolder, position: Int) {
        holder.bindItems()
    }

    interface OnShowMoreButtonClickListener {
        fun onShowMoreButtonClick()
    }
}
