/*
 * Shows one row holding a horizontal reels strip, driven by a single
 * CommunityLoadingStateMachineItem. setItem stores the item and redraws. On bind, unless the item
 * is still loading, its features and stories are pushed into one inner ReelsItemAdapter that lives
 * as long as this adapter. The row's inner RecyclerView gets its layout manager and adapter only
 * once.
 */
package com.talrenor.app.adapters.community.v2

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talrenor.app.databinding.ItemCommunityReelsBinding
import com.talrenor.app.reels.ReelsItemAdapter
import com.talrenor.app.stories.StoriesItemAdapter
import com.talrenor.app.stories.models.Stories
import com.talrenor.app.viewmodels.community.v2.CommunityLoadingStateMachineItem
import com.talrenor.app.viewmodels.community.v2.CommunityLoadingStates

class CommunityReelsAdapter(
        onStoryClickListener: StoriesItemAdapter.OnStoryClickListener,
        onAddStoryClickListener: ReelsItemAdapter.OnAddStoryClickListener,
        onMoreReelsClickListener: ReelsItemAdapter.OnMoreReelsClickListener) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null until setItem. Before that the row is still present but binds nothing.
     */
    private var item: CommunityLoadingStateMachineItem? = null
    /**
     * Created once so every rebind feeds the same inner adapter.
     */
    private val reelsItemAdapter = ReelsItemAdapter(onStoryClickListener, onAddStoryClickListener, onMoreReelsClickListener)

    fun setItem(item: CommunityLoadingStateMachineItem) {
        this.item = item
        notifyDataSetChanged()
    }

    inner class ItemViewHolder(private val itemBinding: ItemCommunityReelsBinding) :
            RecyclerView.ViewHolder(itemBinding.root) {

        fun bindItems() {
            val item = item ?: return
            // While loading, the strip keeps whatever it showed before.
            if (item.state != CommunityLoadingStates.loading) {
                reelsItemAdapter.setFeatures(item.features)
                // create tile + "more" tile; only the create tile when the reels could not be loaded
                reelsItemAdapter.setAddItemsCount(if (item.stories == null) 1 else 2)
                // Without stories the strip gets an empty Stories(0, empty list).
                reelsItemAdapter.stories = item.stories ?: Stories(0, arrayListOf())
            }
            itemBinding.rvReels.apply {
                // The check keeps the existing layout manager and adapter when the row is rebound.
                if (adapter !is ReelsItemAdapter) {
                    layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    adapter = reelsItemAdapter
                }
            }
        }
    }

    override fun getItemId(position: Int): Long {
        // Uses the item's id, or 0 before any item is set.
        return (item?.id ?: 0).toLong()
    }

    override fun getItemCount(): Int {
        // Always exactly one row, even before an item is set.
        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemViewHolder(ItemCommunityReelsBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? ItemViewHolder)?.bindItems()
    }
}
