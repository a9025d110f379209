/*
 * Feeds a RecyclerView with tracker trainings followed by one trailing footer row for adding a
 * training. Each training row shows a radio button, title, type icon, distance, pace, duration,
 * start time, up to three field views and a horizontal images list. The images list's size ratio
 * depends on how many images the training has. Row taps and footer taps are passed to
 * OnUnattachedTrainingClickListener. Replacing trainings or selectedTraining redraws every row,
 * while addData appends with a ranged insert before the footer.
 */
package com.talrenor.app.adapters.v3

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.R
import com.talrenor.app.adapters.tracker.TrackerTrainingImagesItemAdapter
import com.talrenor.app.adapters.tracker.TrackerTrainingItemAdapter
import com.talrenor.app.common.Formatter
import com.talrenor.app.components.TrackerTrainingFieldView
import com.talrenor.app.databinding.ItemLinkPlannedTrainingBinding
import com.talrenor.app.databinding.ItemLinkPlannedTrainingFooterBinding
import com.talrenor.app.objects.TrackerTraining
import com.squareup.picasso.Picasso

class UnattachedTrackerTrainingItemAdapter(
    private val activity: Activity?,
    private val onUnattachedTrainingClickListener: OnUnattachedTrainingClickListener,
    private val onTrainingClickListener: TrackerTrainingItemAdapter.TrackerTrainingClickListener?,
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The setter stores the given list itself, so addData and clear later change that same list,
     * and it redraws all rows.
     */
    var trainings: ArrayList<TrackerTraining> = arrayListOf()
        set(value) {
            field = value

            notifyDataSetChanged()
        }

    /**
     * Any change rebinds every row so each radio button is recomputed against the new selection.
     */
    var selectedTraining: TrackerTraining? = null
        set(value) {
            field = value

            notifyDataSetChanged()
        }

    companion object {
        const val ITEM_VIEW_TYPE = 0
        const val FOOTER_ITEM_VIEW_TYPE = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ITEM_VIEW_TYPE) {
            val itemBinding = ItemLinkPlannedTrainingBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            ItemViewHolder(itemBinding)
        } else {
            val itemBinding = ItemLinkPlannedTrainingFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            FooterViewHolder(itemBinding)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The footer sits one past the last training, so with no trainings position 0 is the
        // footer and the list always shows at least one row.
        return if (position == trainings.size) {
            FOOTER_ITEM_VIEW_TYPE
        } else {
            ITEM_VIEW_TYPE
        }
    }

    override fun getItemCount(): Int {
        // One extra row for the footer.
        return trainings.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Indexing trainings by position is valid because getItemViewType returns ITEM_VIEW_TYPE
        // only for positions below trainings.size.
        when(holder) {
            is ItemViewHolder -> holder.bindItems(trainings[position])
            is FooterViewHolder -> holder.bindItems()
        }
    }

    inner class ItemViewHolder(private val itemBinding: ItemLinkPlannedTrainingBinding): RecyclerView.ViewHolder(itemBinding.root) {

        fun bindItems(training: TrackerTraining) = with(itemBinding) {
            // Selection is matched by training_id, not object identity, so a different instance of
            // the same training still shows as checked.
            radioButton.isChecked = training.training_id == selectedTraining?.training_id
            tvTitle.text = training.title

            // Hidden first because holders are recycled; without this, a previous training's icon
            // would stay visible when this one has no icon url.
            ivTrackerTrainingTypeIcon.visibility = View.GONE
            training.type?.icon?.url?.let { iconUrl ->
                Picasso.get().load(iconUrl).into(ivTrackerTrainingTypeIcon)
                ivTrackerTrainingTypeIcon.visibility = View.VISIBLE
            }

            tvDistance.text = "${training.distance_km} ${itemView.context.getString(R.string.km)}"
            // A null avg_pace sets null text, which clears the pace view.
            tvPace.text = training.avg_pace?.let { "$it ${itemView.context.getString(R.string.m_km)}" }
            tvDuration.text = training.training_time

            training.started_at?.let { date ->
                Formatter.dateTimeSecFormat.parse(date)?.let { date ->
                    val dateStartedTraining = Formatter.trainingDateTimeFormat.format(date)
                    tvDateTime.text = dateStartedTraining
                }
            }

            root.setOnClickListener {
                onUnattachedTrainingClickListener.onTrainingSelect(training)
            }

            // Fields layout: a single row with the first three fields
            llTrainingDetails.removeAllViews()
            llTrainingDetails.orientation = LinearLayoutCompat.VERTICAL
            val flLinearLayoutCompat = LinearLayoutCompat(itemView.context)
            flLinearLayoutCompat.layoutParams = LinearLayoutCompat.LayoutParams(
                LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT
            )
            flLinearLayoutCompat.orientation = LinearLayoutCompat.HORIZONTAL

            // Only the first chunk of three is used, so a training with five fields shows the
            // first three, and null or empty fields give an empty row.
            val fieldsChunk = training.fields?.chunked(3)?.firstOrNull() ?: arrayListOf()
            fieldsChunk.forEach { field ->
                val tv = TrackerTrainingFieldView(itemView.context)
                // Equal weight 1f splits the row's width evenly among the field views.
                tv.layoutParams = LinearLayoutCompat.LayoutParams(
                    LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                    LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
                    1f
                )
                tv.field = field
                flLinearLayoutCompat.addView(tv)
            }

            llTrainingDetails.addView(flLinearLayoutCompat)

            // The track image counts as one, plus every entry of images; for example a track image
            // with two images gives 3.
            val imagesCount = (training.track?.image?.let { 1 }
                ?: 0) + (training.images?.size ?: 0)
            // Zero and one image share the 8.25:16 ratio, and two or more use 6.85:16; with zero
            // the list is hidden.
            val ratio = if (imagesCount == 0) {
                rvImagesList.visibility = View.GONE

                "w,8.25:16"
            } else if (imagesCount == 1) {
                rvImagesList.visibility = View.VISIBLE

                "w,8.25:16"
            } else {
                rvImagesList.visibility = View.VISIBLE

                "w,6.85:16"
            }

            val params = rvImagesList.layoutParams as ConstraintLayout.LayoutParams
            params.dimensionRatio = ratio
            rvImagesList.layoutParams = params

            // A new images adapter is built on every bind, attached to the list, and only then
            // given the training.
            val adapter = TrackerTrainingImagesItemAdapter(activity, onTrainingClickListener)
            adapter.needAddBackgroundBlur = false
            val layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            rvImagesList.layoutManager = layoutManager
            rvImagesList.adapter = adapter
            adapter.training = training
        }
    }

    inner class FooterViewHolder(private val itemBinding: ItemLinkPlannedTrainingFooterBinding): RecyclerView.ViewHolder(itemBinding.root) {

        fun bindItems() = with(itemBinding) {
            // The footer holds no data, so binding only wires its click to the listener.
            cvAddTraining.setOnClickListener {
                onUnattachedTrainingClickListener.onAddTrainingBottonClick()
            }
        }
    }

    fun addData(trainings: ArrayList<TrackerTraining>) {
        val oldCount = itemCount

        this.trainings.addAll(trainings)

        // oldCount includes the footer, so oldCount - 1 is the old trainings size, which is the
        // first new position; for example 4 trainings give itemCount 5 and the insert starts at 4,
        // pushing the footer after the new rows.
        notifyItemRangeInserted(oldCount - 1, trainings.size)
    }

    fun clear() {
        // The footer row remains after clearing, so the list still shows one row.
        trainings.clear()

        notifyDataSetChanged()
    }

    /**
     * onTrainingSelect receives the tapped training, and onAddTrainingBottonClick is called from
     * the footer.
     */
    interface OnUnattachedTrainingClickListener {
        fun onTrainingSelect(training: TrackerTraining)
        fun onAddTrainingBottonClick()
    }
}
