/*
 * Shows one training's images as rows: the track image comes first when the training has one,
 * followed by the entries of training.images. getItemCount, the image lookup and the click handler
 * all use the same one-row offset when a track image exists, so they must change together. Taps go
 * to the optional listener and report either the track image or an index into training.images.
 * Setting the training, through the property or through setTraining, redraws all rows.
 */
package com.talrenor.app.adapters.tracker

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso
import com.talrenor.app.databinding.ItemTrackerTrainingImageBinding
import com.talrenor.app.objects.Image
import com.talrenor.app.objects.TrackerTraining

class TrackerTrainingImagesItemAdapter(
    val activity: Activity?,
    val trackerTrainingClickListener: TrackerTrainingItemAdapter.TrackerTrainingClickListener?
) : RecyclerView.Adapter<TrackerTrainingImagesItemAdapter.ItemViewHolder>() {

    /**
     * Read only at bind time and its change notifies nothing, so a new value shows only on rows
     * bound afterwards.
     */
    var needAddBackgroundBlur = true

    /**
     * Renaming the JVM setter keeps it from clashing with setTraining below, which has the same
     * JVM signature.
     */
    @set:JvmName("assignTraining")
    var training: TrackerTraining? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun setTraining(training: TrackerTraining?) {
        this.training = training
    }

    /** The track image (if any) comes first, then the training's photos. */
    private fun trackImage(): Image? = training?.track?.image

    override fun getItemCount(): Int {
        // Example: a track image plus 3 photos gives 4 rows, while no track image and a null
        // images list give 0.
        return (if (trackImage() != null) 1 else 0) + (training?.images?.size ?: 0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(ItemTrackerTrainingImageBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bindItems(position)
    }

    inner class ItemViewHolder(private val itemBinding: ItemTrackerTrainingImageBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bindItems(position: Int) {
            // Nothing is bound without a training, though getItemCount is then 0 anyway.
            val training = training ?: return
            val hasTrack = trackImage() != null
            // With a track image, position 0 is that image and position 2 reads images[1]; without
            // one, positions map straight onto images. getOrNull leaves the image null for an
            // out-of-range index.
            val image = if (hasTrack && position == 0) trackImage()
            else training.images?.getOrNull(position - if (hasTrack) 1 else 0)?.image

            itemBinding.root.layoutParams?.let {
                // A lone image fills the width; with more rows each takes 80% of the screen width,
                // for example 864 px on a 1080 px wide screen.
                it.width = if (itemCount == 1) ViewGroup.LayoutParams.MATCH_PARENT
                else (itemView.resources.displayMetrics.widthPixels * 0.8).toInt()
                itemBinding.root.layoutParams = it
            }
            Picasso.get().load(image?.url).fit().centerInside().into(itemBinding.ivImage)
            // The same url is loaded twice: fitted inside the front view, and cropped to fill the
            // background view when needAddBackgroundBlur is set.
            if (needAddBackgroundBlur) {
                itemBinding.ivBackgroundImage.visibility = View.VISIBLE
                Picasso.get().load(image?.url).fit().centerCrop().into(itemBinding.ivBackgroundImage)
            } else {
                itemBinding.ivBackgroundImage.visibility = View.GONE
            }

            itemBinding.root.setOnClickListener {
                // The reported index drops the track row in the same way as the image lookup, so
                // it always indexes training.images.
                if (hasTrack && position == 0) trackerTrainingClickListener?.onTrackImageClick(training)
                else trackerTrainingClickListener?.onTrainingImageClick(training, position - if (hasTrack) 1 else 0)
            }
        }
    }
}
