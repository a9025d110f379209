/*
 * Keeps the picked image files in order with at most one selected position. Each file is rendered
 * as a tile, outlined when selected, and the list ends with one add-photo tile that has no list
 * entry. addImages, updateImage, deleteImage and tile taps all act on or move selectedPosition.
 * Whenever the selection changes through selectImage, the listener's onImageClick receives the new
 * index. Drag reordering comes through the ItemTouchHelperAdapter methods, which swap files but
 * ignore the add tile.
 */
package com.talrenor.app.adapters.tracker

import android.content.res.ColorStateList
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.R
import com.talrenor.app.components.SimpleItemTouchHelperCallback
import com.talrenor.app.databinding.ItemTrackerTrainingImageEditBinding
import java.io.File
import java.util.Collections

/** Local image files picked by the user, one tile each (the selected one outlined), then an "add photo" tile. */
class SelectImagesItemAdapter(
    val listener: OnSelectImagesListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), SimpleItemTouchHelperCallback.ItemTouchHelperAdapter {

    companion object {
        const val VIEW_TYPE_IMAGE = 0
        const val VIEW_TYPE_ADD_IMAGE = 1
    }

    val images: ArrayList<File> = arrayListOf()

    /**
     * Starts at NO_POSITION, meaning nothing is selected. The edit methods act only while it is a
     * valid index into images.
     */
    private var selectedPosition = RecyclerView.NO_POSITION

    /** Adds the files; when nothing is selected yet the first new one becomes the selected image. */
    fun addImages(newImages: List<File>) {
        if (newImages.isEmpty()) return
        val start = images.size
        images.addAll(newImages)
        notifyItemRangeInserted(start, newImages.size)
        // Example: adding 3 files to an empty list selects index 0, while a later addition keeps
        // the existing selection.
        if (selectedPosition == RecyclerView.NO_POSITION) selectImage(start)
    }

    /** Replaces the selected image (e.g. by its cropped copy). */
    fun updateImage(image: File) {
        if (selectedPosition !in images.indices) return
        images[selectedPosition] = image
        notifyItemChanged(selectedPosition)
    }

    /** Removes the selected image and selects its neighbour. */
    fun deleteImage() {
        if (selectedPosition !in images.indices) return
        images.removeAt(selectedPosition)
        notifyItemRemoved(selectedPosition)
        // The neighbour is the same index, now holding the next file, or the new last file when
        // the last one was removed. Deleting index 2 of [a, b, c] selects b at 1; deleting index 0
        // selects the file that was at index 1.
        val next = if (images.isEmpty()) RecyclerView.NO_POSITION else minOf(selectedPosition, images.size - 1)
        // Clearing first means setSelectedPosition sees no previous selection and refreshes only
        // the new one.
        selectedPosition = RecyclerView.NO_POSITION
        if (next != RecyclerView.NO_POSITION) selectImage(next)
    }

    fun setSelectedPosition(position: Int) {
        val old = selectedPosition
        selectedPosition = position
        // Only in-range positions are redrawn, so NO_POSITION or the add tile's index triggers no
        // refresh for that side.
        if (old in images.indices) notifyItemChanged(old)
        if (position in images.indices) notifyItemChanged(position)
    }

    private fun selectImage(position: Int) {
        setSelectedPosition(position)
        listener.onImageClick(position)
    }

    inner class ImageViewHolder(private val itemBinding: ItemTrackerTrainingImageEditBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        fun bindItems(image: File, position: Int) {
            // Both holder types use the same layout, so each bind sets every toggled view for its
            // own role.
            itemBinding.ivImage.visibility = View.VISIBLE
            itemBinding.tvAddPhoto.visibility = View.GONE
            itemBinding.ivDeleteImage.visibility = View.GONE
            itemBinding.cvDeleteImage.visibility = View.GONE
            itemBinding.flAddPhoto.setBackgroundResource(0)
            itemBinding.pbProgress.hide()
            itemBinding.ivImage.setImageBitmap(BitmapFactory.decodeFile(image.absolutePath))

            val selected = position == selectedPosition
            itemBinding.cvTrainingImage.strokeColor = if (selected) Color.BLACK else Color.TRANSPARENT
            // The density is truncated before doubling, so on a 2.75-density screen the outline is
            // 4 px.
            itemBinding.cvTrainingImage.strokeWidth = if (selected) 2 * itemBinding.root.resources.displayMetrics.density.toInt() else 0

            itemBinding.cvTrainingImage.setOnClickListener {
                // The position is read at tap time because drags and removals shift tiles without
                // rebinding them, so the position from bind time can be stale. A tile no longer in
                // the adapter gives NO_POSITION and is ignored.
                val current = bindingAdapterPosition
                if (current != RecyclerView.NO_POSITION) selectImage(current)
            }
        }
    }

    inner class AddImageViewHolder(private val itemBinding: ItemTrackerTrainingImageEditBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        fun bindItems() {
            itemBinding.ivImage.visibility = View.GONE
            itemBinding.ivDeleteImage.visibility = View.GONE
            itemBinding.cvDeleteImage.visibility = View.GONE
            itemBinding.tvAddPhoto.visibility = View.VISIBLE
            itemBinding.tvAddPhoto.text = itemBinding.tvAddPhoto.context.getString(R.string.add_photo)
            itemBinding.flAddPhoto.setBackgroundResource(R.drawable.add_training_image_background)
            itemBinding.pbProgress.indeterminateTintList = ColorStateList.valueOf(Color.BLACK)
            itemBinding.pbProgress.hide()
            itemBinding.cvTrainingImage.strokeWidth = 0

            itemBinding.cvTrainingImage.setOnClickListener { listener.onAddImageClick() }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemBinding = ItemTrackerTrainingImageEditBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return if (viewType == VIEW_TYPE_ADD_IMAGE) AddImageViewHolder(itemBinding) else ImageViewHolder(itemBinding)
    }

    // The last position holds the add-image tile
    override fun getItemViewType(position: Int): Int = if (position == images.size) VIEW_TYPE_ADD_IMAGE else VIEW_TYPE_IMAGE

    /**
     * An empty list still has one row, the add tile at position 0.
     */
    override fun getItemCount(): Int = images.size + 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ImageViewHolder -> holder.bindItems(images[position], position)
            is AddImageViewHolder -> holder.bindItems()
        }
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        // Any move touching the add tile's position is ignored, so that tile stays last. With 3
        // images, a move to position 3 does nothing.
        if (fromPosition >= images.size || toPosition >= images.size) return
        Collections.swap(images, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun onSelectedChanged(position: Int) {
        listener.onImageMoved(position)
    }

    override fun onItemDismiss(position: Int) {}

    interface OnSelectImagesListener {
        fun onImageClick(position: Int)
        fun onAddImageClick()
        fun onImageMoved(position: Int)
    }
}
