/*
 * Shows photos as cropped images, and a tap reports the photo to the photo listener. The adapter
 * keeps the list given to its constructor and changes it in place. setPhotos replaces its
 * contents, addData appends and notifies only the new range, and clear empties it.
 */
package com.talrenor.app.adapters.community.v2

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso
import com.talrenor.app.databinding.ItemCommunityPhotoBinding
import com.talrenor.app.objects.Image

import java.util.ArrayList

class PhotosItemAdapter(
        val photos: ArrayList<Image>,
        private val onCommunityPhotoClickListener: CommunityPhotosItemAdapter.OnCommunityPhotoClickListener) :
        RecyclerView.Adapter<PhotosItemAdapter.ItemViewHolder>() {

    inner class ItemViewHolder(private val itemBinding: ItemCommunityPhotoBinding) :
            RecyclerView.ViewHolder(itemBinding.root) {

        fun bindItems(photo: Image) {
            // fit and centerCrop scale the photo to fill the image view, cropping what overflows.
            Picasso.get()
                    .load(photo.url)
                    .fit()
                    .centerCrop()
                    .into(itemBinding.ivPhoto)
            itemBinding.root.setOnClickListener {
                onCommunityPhotoClickListener.onCommunityPhotoClick(photo)
            }
        }
    }

    fun setPhotos(photos: ArrayList<Image>) {
        // When the caller passes this same list, clearing it first would empty the source before
        // the copy. In that case the copy is skipped and only the redraw happens.
        if (photos !== this.photos) {
            this.photos.clear()
            this.photos.addAll(photos)
        }
        notifyDataSetChanged()
    }

    fun addData(photos: ArrayList<Image>) {
        // The old size is where the new items start. For example, 10 photos plus 5 new ones
        // notifies positions 10 to 14 as inserted.
        val prevSize = itemCount
        this.photos.addAll(photos)
        notifyItemRangeInserted(prevSize, photos.size)
    }

    fun clear() {
        // The constructor's list is emptied, so a caller holding it sees it emptied too.
        photos.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return photos.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(ItemCommunityPhotoBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bindItems(photos[position])
    }
}
