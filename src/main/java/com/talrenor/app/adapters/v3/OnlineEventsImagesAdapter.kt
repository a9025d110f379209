/*
 * Shows a list of event images, each loaded by Picasso to fit and center-crop its view. A tap on
 * an image passes that Image to the lambda given to the constructor. Lists go in through
 * submitList, and DiffUtil decides which rows rebind.
 */
package com.talrenor.app.adapters.v3

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.databinding.ItemEventCarouselImageBinding
import com.talrenor.app.objects.Image
import com.squareup.picasso.Picasso

class OnlineEventsImagesAdapter(
    private val onImageClickListener: (Image) -> Unit
) : ListAdapter<Image, OnlineEventsImagesAdapter.OnlineEventViewHolder>(object :
    DiffUtil.ItemCallback<Image>() {
    /**
     * Both checks use equals, so any changed field makes DiffUtil treat the image as a new item
     * rather than an update.
     */
    override fun areItemsTheSame(oldItem: Image, newItem: Image) = oldItem == newItem
    override fun areContentsTheSame(oldItem: Image, newItem: Image) = oldItem == newItem
}) {
    inner class OnlineEventViewHolder(private val itemBinding: ItemEventCarouselImageBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(image: Image, onImageClickListener: (Image) -> Unit) {
            Picasso.get()
                .load(image.url)
                .fit()
                .centerCrop()
                .into(itemBinding.ivEventImage)

            // The listener is set on each bind so that a recycled view reports the image it now
            // shows.
            itemBinding.ivEventImage.setOnClickListener {
                onImageClickListener(image)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnlineEventViewHolder {
        return OnlineEventViewHolder(ItemEventCarouselImageBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: OnlineEventViewHolder, position: Int) {
        holder.bind(getItem(position), onImageClickListener)
    }
}
