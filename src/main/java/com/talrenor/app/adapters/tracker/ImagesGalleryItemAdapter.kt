/*
 * Binds one gallery row per TrackerTrainingImage. What each row shows and allows is controlled by
 * hasLikes and isAuthor, which must be set before the list is bound, since changing them alone
 * does not redraw. Taps on the text, the likes count and the like button go to
 * OnImageGalleryClickListener. Drag reordering comes through the ItemTouchHelperAdapter methods,
 * which swap list entries and report the moved position to the training-image listener.
 * updateImage replaces one entry by image_id and redraws only that row.
 */
package com.talrenor.app.adapters.tracker

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.talrenor.app.R
import com.talrenor.app.components.SimpleItemTouchHelperCallback
import com.talrenor.app.databinding.ItemTrackerTrainingImageGalleryBinding
import com.talrenor.app.objects.tracker.TrackerTrainingImage
import java.util.Collections

/** Full-width images of a training or post, each with its text, date and likes; the author may drag them to reorder. */
class ImagesGalleryItemAdapter(
    val activity: Activity?,
    val onImageGalleryClickListener: OnImageGalleryClickListener,
    val onTrackerTrainingImageListener: EditTrainingImagesItemAdapter.OnTrackerTrainingImageListener,
) : RecyclerView.Adapter<ImagesGalleryItemAdapter.ItemViewHolder>(), SimpleItemTouchHelperCallback.ItemTouchHelperAdapter {

    var hasLikes: Boolean = false
    var isAuthor: Boolean = false

    var images: ArrayList<TrackerTrainingImage> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun updateImage(image: TrackerTrainingImage) {
        val index = images.indexOfFirst { it.image_id == image.image_id }
        if (index >= 0) {
            images[index] = image
            notifyItemChanged(index)
        }
    }

    inner class ItemViewHolder(private val itemBinding: ItemTrackerTrainingImageGalleryBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        fun bindItems(image: TrackerTrainingImage) {
            Picasso.get().load(image.image?.url).into(itemBinding.ivImage)

            itemBinding.tvImageDate.text = image.published_at
            itemBinding.tvImageText.text = image.text
            // The text row stays visible for an author even with no text, so it can show the
            // add-text prompt and take the tap that edits it. Others see it only when text exists.
            itemBinding.tvImageText.visibility = if (image.text.isNullOrEmpty() && !isAuthor) View.GONE else View.VISIBLE
            if (image.text.isNullOrEmpty() && isAuthor) itemBinding.tvImageText.setText(R.string.add_image_text)
            // The drag handle appears only to the author, and only when there are at least two
            // images to reorder.
            itemBinding.ivSort.visibility = if (isAuthor && images.size > 1) View.VISIBLE else View.GONE

            itemBinding.llLikes.visibility = if (hasLikes) View.VISIBLE else View.GONE
            // A null count shows as 0. The heart is filled only when personal.liked is true, so
            // null counts as not liked.
            itemBinding.tvLikesCount.text = (image.likes_count ?: 0).toString()
            itemBinding.ivLike.setImageResource(if (image.personal?.liked == true) R.drawable.ic_heart_fill else R.drawable.ic_heart)

            if (isAuthor) itemBinding.tvImageText.setOnClickListener { onImageGalleryClickListener.onImageTextClick(image) }
            itemBinding.tvLikesCount.setOnClickListener { onImageGalleryClickListener.onLikesCountTextClick(image) }
            itemBinding.ivLike.setOnClickListener {
                onImageGalleryClickListener.onLikeButtonClick(image)
                // Rebinds this row right after the listener returns, so the heart and count are
                // read again from the image.
                notifyItemChanged(bindingAdapterPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(ItemTrackerTrainingImageGalleryBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = images.size

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) = holder.bindItems(images[position])

    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        // Swaps the two entries so the backing list follows the drag before the view is told of
        // the move.
        Collections.swap(images, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun onSelectedChanged(position: Int) {
        onTrackerTrainingImageListener.onImageMoved(position)
    }

    override fun onItemDismiss(position: Int) {}

    interface OnImageGalleryClickListener {
        fun onImageTextClick(image: TrackerTrainingImage?)
        fun onLikesCountTextClick(image: TrackerTrainingImage?)
        fun onLikeButtonClick(image: TrackerTrainingImage?)
    }
}
