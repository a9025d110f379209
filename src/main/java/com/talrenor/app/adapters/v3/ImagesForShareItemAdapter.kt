/*
 * Shows a horizontal set of share images followed by one trailing "add image" tile, with both tile
 * kinds inflated from the same layout. getItemViewType gives every position below images.size an
 * image tile bound from the list, and position images.size the add tile. Assigning images redraws
 * every row, addImages appends and animates the insertion just before the add tile, and toggling
 * isProcessing rebinds only the add tile. Taps are passed to the optional listener as either an
 * add request or the tapped image's file Uri.
 */
package com.talrenor.app.adapters.v3

import android.content.res.ColorStateList
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.R
import com.talrenor.app.databinding.ItemTrackerTrainingImageEditBinding

class ImagesForShareItemAdapter(
    val onImageForShareClickListener: OnImageForShareClickListener?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val VIEW_TYPE_IMAGE = 0
        const val VIEW_TYPE_ADD_IMAGE = 1
    }

    /**
     * The list is kept by reference, and addImages later appends to this same list, so the
     * caller's list grows too.
     */
    var images: ArrayList<ImageForShare> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var isProcessing: Boolean = false
        set(value) {
            field = value
            // The add tile always sits at position images.size, so only that row is rebound to
            // show or hide its spinner.
            notifyItemChanged(images.size)
        }

    inner class ImageViewHolder(private val itemBinding: ItemTrackerTrainingImageEditBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        fun bindItems(imageForShare: ImageForShare) {
            itemBinding.ivImage.visibility = View.VISIBLE
            itemBinding.ivDeleteImage.visibility = View.GONE
            itemBinding.tvAddPhoto.visibility = View.GONE
            // Holders are recycled between positions, so each bind resets every view that the
            // other tile kind may have changed.
            itemBinding.flAddPhoto.setBackgroundResource(0)

            itemBinding.ivImage.setImageBitmap(BitmapFactory.decodeFile(imageForShare.image.absolutePath))
            itemBinding.ivDeleteImage.visibility = View.GONE

            itemBinding.pbProgress.indeterminateTintList =
                ColorStateList.valueOf(Color.BLACK)
            // An empty path marks an image that is not ready yet: it shows a spinner and is sized
            // to the image's aspect ratio from its layout height, e.g. height 300 with width 400
            // and height 200 gives width 600.
            if (imageForShare.image.path.isEmpty()) {
                itemBinding.pbProgress.show()

                itemBinding.flAddPhoto.setBackgroundResource(R.drawable.add_training_image_background)
                itemBinding.root.updateLayoutParams {
                    width =
                        height * (imageForShare.width ?: 0) / (imageForShare.height ?: 0)
                }
            } else {
                itemBinding.pbProgress.hide()

                itemBinding.flAddPhoto.setBackgroundResource(0)
                // A ready image lets its content decide the tile width.
                itemBinding.root.updateLayoutParams { width = ViewGroup.LayoutParams.WRAP_CONTENT }
            }

            // With no listener set, the tap does nothing.
            itemBinding.cvTrainingImage.setOnClickListener {
                onImageForShareClickListener?.onImageClick(
                    Uri.fromFile(imageForShare.image),
                    imageForShare.isTrackImage
                )
            }
        }
    }

    inner class AddImageViewHolder(private val itemBinding: ItemTrackerTrainingImageEditBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        fun bindItems() {
            itemBinding.ivImage.visibility = View.GONE
            itemBinding.ivDeleteImage.visibility = View.GONE
            itemBinding.tvAddPhoto.visibility = View.VISIBLE
            itemBinding.tvAddPhoto.text = itemBinding.tvAddPhoto.context.getString(R.string.select_another_photo)
            itemBinding.flAddPhoto.setBackgroundResource(R.drawable.add_training_image_background)

            itemBinding.cvTrainingImage.setOnClickListener {
                onImageForShareClickListener?.onAddImageClick()
            }

            itemBinding.pbProgress.indeterminateTintList =
                ColorStateList.valueOf(Color.BLACK)
            // The spinner and the delete icon's enabled state follow isProcessing, which this
            // holder reads from the outer adapter.
            if (isProcessing) {
                itemBinding.pbProgress.show()
                itemBinding.ivDeleteImage.isEnabled = false
            } else {
                itemBinding.pbProgress.hide()
                itemBinding.ivDeleteImage.isEnabled = true
            }

            // The add-image tile is square
            itemBinding.root.updateLayoutParams { width = height }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemBinding =
            ItemTrackerTrainingImageEditBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

        // Unknown view types fall back to an image holder.
        return when (viewType) {
            VIEW_TYPE_IMAGE -> {
                ImageViewHolder(itemBinding)
            }
            VIEW_TYPE_ADD_IMAGE -> {
                AddImageViewHolder(itemBinding)
            }
            else -> {
                ImageViewHolder(itemBinding)
            }
        }
    }

    // The last position holds the add-image button
    override fun getItemViewType(position: Int): Int {
        return if (position == images.size) VIEW_TYPE_ADD_IMAGE else VIEW_TYPE_IMAGE
    }

    override fun getItemCount(): Int {
        return images.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Switches on the holder's own type, which matches the holder kind chosen in
        // onCreateViewHolder, so the cast fits.
        when (holder.itemViewType) {
            VIEW_TYPE_IMAGE -> {
                (holder as ImageViewHolder).bindItems(images[position])
            }
            VIEW_TYPE_ADD_IMAGE -> {
                (holder as AddImageViewHolder).bindItems()
            }
        }
    }

    fun addImages(newImages: List<ImageForShare>) {
        // itemCount includes the add tile, so currentSize - 1 is the old images.size, the add
        // tile's position. With 3 images, itemCount is 4, so 2 new rows are inserted at 3 and the
        // tile moves to 5.
        val currentSize = itemCount
        images.addAll(newImages)
        notifyItemRangeInserted(currentSize - 1, newImages.size)
    }

    /**
     * Implemented by the screen that owns the adapter, which handles picking more images and
     * opening one.
     */
    interface OnImageForShareClickListener {
        fun onAddImageClick()
        fun onImageClick(image: Uri, isTrackImage: Boolean)
    }
}
