/*
 * Keeps the edited images in `images` and shows them followed by an add tile at position
 * images.size. processingPosition marks one busy tile: a spinner is shown there, and the delete
 * buttons or the add click are blocked. Drag moves from SimpleItemTouchHelperCallback swap entries
 * in `images` and report through the listener, which also receives add and delete clicks. The list
 * changes only through setImages, deleteImage and onItemMove, each of which sends its own
 * notification.
 */
package com.talrenor.app.adapters.tracker

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.talrenor.app.R
import com.talrenor.app.components.SimpleItemTouchHelperCallback
import com.talrenor.app.databinding.ItemTrackerTrainingImageEditBinding
import com.talrenor.app.objects.tracker.TrackerTrainingImage
import java.util.Collections

/** Images of a training (or post) being edited: one tile per image with a delete button, then an "add photo" tile. */
class EditTrainingImagesItemAdapter(
    val listener: OnTrackerTrainingImageListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), SimpleItemTouchHelperCallback.ItemTouchHelperAdapter {

    companion object {
        const val VIEW_TYPE_IMAGE = 0
        const val VIEW_TYPE_ADD_IMAGE = 1
    }

    /**
     * Public and mutable, but the row notifications are sent only by this adapter's own methods,
     * so edits made directly from outside aren't shown until the rows are refreshed.
     */
    val images: ArrayList<TrackerTrainingImage> = arrayListOf()

    /** Position of the tile showing progress (an image being deleted/moved, or the add tile while uploading); -1 = none. */
    var processingPosition: Int = -1
        /**
         * The setter is renamed on the JVM because its default name would clash with the explicit
         * setProcessingPosition(Int) function below.
         */
        @JvmName("updateProcessingPosition") set

    /**
     * Only stores the value and sends no notification, so the caller must refresh the affected
     * rows before the spinner shows or hides.
     */
    fun setProcessingPosition(position: Int) {
        processingPosition = position
    }

    fun setImages(newImages: ArrayList<TrackerTrainingImage>) {
        images.clear()
        images.addAll(newImages)
        notifyDataSetChanged()
    }

    /**
     * Images are matched by image_id, and an unknown id changes nothing. The add tile shifts up
     * one position and is rebound so that its busy check uses the new size. For example, with 3
     * images the add tile sits at 3; deleting index 1 moves it to 2.
     */
    fun deleteImage(image: TrackerTrainingImage) {
        val index = images.indexOfFirst { it.image_id == image.image_id }
        if (index >= 0) {
            images.removeAt(index)
            notifyItemRemoved(index)
            notifyItemChanged(images.size)
        }
    }

    inner class ImageViewHolder(private val itemBinding: ItemTrackerTrainingImageEditBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        fun bindItems(image: TrackerTrainingImage, position: Int) {
            itemBinding.ivImage.visibility = View.VISIBLE
            itemBinding.tvAddPhoto.visibility = View.GONE
            itemBinding.flAddPhoto.setBackgroundResource(0)
            Picasso.get().load(image.image?.url).into(itemBinding.ivImage)

            // A busy image hides both delete buttons, so the same image can't be deleted again
            // while its request is running.
            val processing = processingPosition == position
            itemBinding.pbProgress.indeterminateTintList = ColorStateList.valueOf(Color.BLACK)
            if (processing) itemBinding.pbProgress.show() else itemBinding.pbProgress.hide()
            itemBinding.ivDeleteImage.visibility = if (processing) View.GONE else View.VISIBLE
            itemBinding.cvDeleteImage.visibility = itemBinding.ivDeleteImage.visibility

            itemBinding.cvDeleteImage.setOnClickListener { listener.onDeleteImageClick(image) }
            itemBinding.ivDeleteImage.setOnClickListener { listener.onDeleteImageClick(image) }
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
            // The add tile counts as busy when processingPosition equals images.size, which is its
            // own position.
            val processing = processingPosition == images.size
            if (processing) itemBinding.pbProgress.show() else itemBinding.pbProgress.hide()

            itemBinding.cvTrainingImage.setOnClickListener {
                // Adding is blocked while any tile is busy, not only this one.
                if (processingPosition < 0) listener.onAddImageClick()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemBinding = ItemTrackerTrainingImageEditBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return if (viewType == VIEW_TYPE_ADD_IMAGE) AddImageViewHolder(itemBinding) else ImageViewHolder(itemBinding)
    }

    // The last position holds the add-image tile
    override fun getItemViewType(position: Int): Int = if (position == images.size) VIEW_TYPE_ADD_IMAGE else VIEW_TYPE_IMAGE

    /**
     * One more than the image count, so an empty list still shows the add tile.
     */
    override fun getItemCount(): Int = images.size + 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ImageViewHolder -> holder.bindItems(images[position], position)
            is AddImageViewHolder -> holder.bindItems()
        }
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        // Moves that involve the add tile are ignored, so it always stays last.
        if (fromPosition >= images.size || toPosition >= images.size) return
        Collections.swap(images, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun onSelectedChanged(position: Int) {
        // Forwards to the listener whatever position the touch-helper callback reports.
        listener.onImageMoved(position)
    }

    /**
     * Swipe dismissal is ignored, so images are removed only through the delete button.
     */
    override fun onItemDismiss(position: Int) {}

    interface OnTrackerTrainingImageListener {
        fun onAddImageClick()
        fun onDeleteImageClick(image: TrackerTrainingImage?)
        fun onImageMoved(position: Int)
    }
}
