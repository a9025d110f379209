/*
 * Shows a community photo section as one row of an outer list, holding a nested three-column grid
 * of photos. Assigning photos notifies this adapter, and binding then pushes the current list into
 * the shared inner PhotosItemAdapter, which also receives the photo click listener. The grid's
 * decoration, layout manager and adapter are installed once per view, so rebinding a recycled view
 * only refreshes the data.
 */
package com.talrenor.app.adapters.community.v2

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talrenor.app.databinding.ItemCommunityPhotosBinding
import com.talrenor.app.objects.Image
import com.talrenor.app.components.GridSpaceItemDecoration
import com.talrenor.app.viewmodels.community.v2.CommunityLoadingStateMachineItem

import java.util.ArrayList

class CommunityPhotosItemAdapter(
        val item: CommunityLoadingStateMachineItem,
        onCommunityPhotoClickListener: OnCommunityPhotoClickListener) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Replacing the list rebinds the single row, which is how new photos reach the grid.
     */
    var photos = ArrayList<Image>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Built from the initial empty list; bindItems hands it the current photos on each bind.
     */
    private var photosItemAdapter = PhotosItemAdapter(photos, onCommunityPhotoClickListener)

    inner class ItemViewHolder(private val itemBinding: ItemCommunityPhotosBinding) :
            RecyclerView.ViewHolder(itemBinding.root) {

        fun bindItems() {
            photosItemAdapter.setPhotos(photos)

            itemBinding.rvPhotos.apply {
                // These guards keep a rebind from stacking a second decoration or replacing the
                // layout manager.
                if (this.itemDecorationCount == 0) {
                    addItemDecoration(GridSpaceItemDecoration(2, 3, false))
                }
                if (adapter !is PhotosItemAdapter) {
                    // Vertical scrolling is turned off, so the grid does not scroll by itself
                    // inside the outer list.
                    layoutManager = object : GridLayoutManager(context, 3) {
                        override fun canScrollVertically(): Boolean {
                            return false
                        }
                    }
                    adapter = photosItemAdapter
                }
            }
        }
    }

    /**
     * Every position reports the section item's id; with a count of one, position 0 is the only
     * one.
     */
    override fun getItemId(position: Int): Long {
        return item.id.toLong()
    }

    override fun getItemCount(): Int {
        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemViewHolder(ItemCommunityPhotosBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? ItemViewHolder)?.bindItems()
    }

    interface OnCommunityPhotoClickListener {
        fun onCommunityPhotoClick(photo: Image)
    }
}
