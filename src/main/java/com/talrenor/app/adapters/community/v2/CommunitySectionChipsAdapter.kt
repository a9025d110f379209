/*
 * Shows one row containing a chip group with a chip per CommunitySectionChip.
 * setCommunitySectionChips swaps the list and redraws. Each bind empties the group and inflates
 * every chip again, so the group matches the current list. A chip tap reports that chip to the
 * listener.
 */
package com.talrenor.app.adapters.community.v2

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.talrenor.app.databinding.ItemCommunitySectionChipBinding
import com.talrenor.app.databinding.ItemCommunitySectionChipsBinding
import com.talrenor.app.objects.community.v2.CommunitySectionChip

class CommunitySectionChipsAdapter(
        private val onCommunitySectionChipsClickListener: OnCommunitySectionChipsClickListener) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * setCommunitySectionChips stores the passed list itself.
     */
    private var chips = ArrayList<CommunitySectionChip>()

    fun setCommunitySectionChips(chips: ArrayList<CommunitySectionChip>) {
        this.chips = chips
        notifyDataSetChanged()
    }

    inner class ItemViewHolder(private val itemBinding: ItemCommunitySectionChipsBinding) :
            RecyclerView.ViewHolder(itemBinding.root) {

        fun bindItems() {
            val inflater = LayoutInflater.from(itemView.context)
            // Clearing first keeps chips from piling up when the row is bound again.
            itemBinding.cgSectionChips.removeAllViews()
            chips.forEach { chip ->
                val chipView = ItemCommunitySectionChipBinding.inflate(inflater, itemBinding.cgSectionChips, false).root
                // Uses the context-based title and falls back to the raw title when getTitle
                // returns null.
                chipView.text = chip.getTitle(itemView.context) ?: chip.title
                // The icon is set only when getIcon returns a resource.
                chip.getIcon()?.let { chipView.setChipIconResource(it) }
                chipView.setOnClickListener {
                    onCommunitySectionChipsClickListener.onCommunitySectionChipClick(chip)
                }
                itemBinding.cgSectionChips.addView(chipView)
            }
        }
    }

    override fun getItemId(position: Int): Long {
        // The single row always has the fixed id -1.
        return -1
    }

    override fun getItemCount(): Int {
        // Always one row. With no chips the group is simply empty.
        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemViewHolder(ItemCommunitySectionChipsBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? ItemViewHolder)?.bindItems()
    }

    interface OnCommunitySectionChipsClickListener {
        fun onCommunitySectionChipClick(chip: CommunitySectionChip)
    }
}
