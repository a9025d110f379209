/*
 * Shows tracker trainings as cards in a RecyclerView, each with a radio button, a collapse/expand
 * chevron pair, a title and an optional type icon. When a card is expanded it also shows a planned
 * or product training title, the first row of fields and a horizontal image strip. The adapter
 * keeps no selection or collapse state of its own: it reads isChecked and isCollapsed from each
 * TrackerTraining and reports clicks through the constructor callbacks. To change how a card
 * looks, the caller updates those flags and submits or rebinds the list. The isForSelect flag
 * switches cards between a select button and a delete button.
 */
package com.talrenor.app.adapters.v3

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.adapters.tracker.TrackerTrainingImagesItemAdapter
import com.talrenor.app.adapters.tracker.TrackerTrainingItemAdapter
import com.talrenor.app.components.TrackerTrainingFieldView
import com.talrenor.app.databinding.ItemLinkTrainingBinding
import com.talrenor.app.objects.TrackerTraining
import com.squareup.picasso.Picasso

class AvailableTrainingsAdapter constructor(
    private val activity: Activity?,
    private val onRadioButtonClickListener: (position: Int) -> Unit = {},
    private val onShowHideButtonClickListener: (position: Int) -> Unit = {},
    private val onDeleteTrainingClickListener: (view: View) -> Unit = {},
    private val onSelectTrainingClickListener: (training: TrackerTraining) -> Unit = {},
    private val onResultTrainingClickListener: TrackerTrainingItemAdapter.TrackerTrainingClickListener?,
) : ListAdapter<TrackerTraining, AvailableTrainingsAdapter.AvailableTrainingViewHolder>(
    object : DiffUtil.ItemCallback<TrackerTraining>() {
        override fun areItemsTheSame(oldItem: TrackerTraining, newItem: TrackerTraining): Boolean {
            // Items are matched by training_id, with null treated as 0, so two trainings without
            // an id count as the same item.
            return (oldItem.training_id ?: 0) == (newItem.training_id ?: 0)
        }
        override fun areContentsTheSame(
            oldItem: TrackerTraining,
            newItem: TrackerTraining
        ): Boolean {
            // Contents never compare equal, so DiffUtil rebinds every matched item on each
            // submitList, even when the same objects were mutated and resubmitted.
            return false
        }
    },
) {
    // Read only inside bind, so changing it affects visible cards only once their rows are
    // rebound.
    var isForSelect = false

    inner class AvailableTrainingViewHolder(
        private val itemBinding: ItemLinkTrainingBinding,
    ) : RecyclerView.ViewHolder(itemBinding.root) {
        /**
         * The position is captured at bind time inside the radio and chevron click lambdas and
         * passed back unchanged to the callbacks.
         */
        fun bind(
            training: TrackerTraining,
            onRadioButtonClickListener: (position: Int) -> Unit = {},
            onShowHideButtonClickListener: (position: Int) -> Unit = {},
            position: Int,
        ) = with(itemView) {
            itemBinding.radioButton.isChecked = training.isChecked
            itemBinding.tvTitle.text = training.title

            // The icon is hidden first because holders are recycled; it becomes visible again only
            // when the training has an icon URL.
            itemBinding.ivTrackerTrainingTypeIcon.visibility = View.GONE
            training.type?.icon?.url?.also { iconUrl ->
                Picasso.get().load(iconUrl)
                    .into(itemBinding.ivTrackerTrainingTypeIcon)
                itemBinding.ivTrackerTrainingTypeIcon.visibility = View.VISIBLE
            }

            // Both chevrons call the same callback; which one is visible depends only on
            // isCollapsed.
            itemBinding.radioButton.setOnClickListener { onRadioButtonClickListener(position) }
            itemBinding.ibChevronDown.isVisible = training.isCollapsed
            itemBinding.ibChevronUp.isVisible = !training.isCollapsed
            itemBinding.ibChevronDown.setOnClickListener { onShowHideButtonClickListener(position) }
            itemBinding.ibChevronUp.setOnClickListener { onShowHideButtonClickListener(position) }

            // return@with leaves the lambda early, so for collapsed rows the not-public banner and
            // the select/delete buttons below are not set in this bind.
            if (training.isCollapsed) {

                itemBinding.llPlannedTraining.isVisible = false
                itemBinding.llTrainingDetails.isVisible = false
                itemBinding.rvImagesList.isVisible = false
                return@with

            } else {

                // Reset before the checks so a recycled row does not keep a title from another
                // training.
                itemBinding.llPlannedTraining.isVisible = false
                training.planned_training?.title?.let {
                    if (it.isNotBlank()) {
                        itemBinding.llPlannedTraining.isVisible = true
                        itemBinding.tvPlannedTrainingTitle.text = it
                    }
                }

                // Runs after the planned training check, so when both titles are non-blank the
                // product training title is the one shown.
                training.product_training?.title?.let {
                    if (it.isNotBlank()) {
                        itemBinding.llPlannedTraining.isVisible = true
                        itemBinding.tvPlannedTrainingTitle.text = it
                    }
                }

                itemBinding.llTrainingDetails.apply {
                    isVisible = true
                    // Cleared on every bind because a recycled container still holds the field
                    // views of the previous training.
                    removeAllViews()
                    orientation = LinearLayout.VERTICAL

                    // Only the first row of up to three fields is shown
                    val fields = training.fields?.chunked(3)?.firstOrNull() ?: arrayListOf()
                    // Always adds exactly one horizontal row, even when fields is empty.
                    addView(
                        LinearLayoutCompat(itemView.context).apply {
                            layoutParams = LinearLayoutCompat.LayoutParams(
                                LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                                LinearLayoutCompat.LayoutParams.WRAP_CONTENT
                            )
                            orientation = LinearLayoutCompat.HORIZONTAL

                            for (field in fields) {
                                addView(
                                    TrackerTrainingFieldView(itemView.context).apply {
                                        // Each field view has weight 1, so up to three fields
                                        // share the row width equally.
                                        layoutParams = LinearLayoutCompat.LayoutParams(
                                            LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                                            LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
                                            1f
                                        )
                                        this.field = field
                                    }
                                )
                            }
                        }
                    )
                }

                // The image count is the track image (0 or 1) plus the number of images. For
                // example, a track image and two images give 3, so the strip is shown.
                if ((if (training.track?.image == null) 0 else 1) + (training.images?.size
                        ?: 0) == 0
                ) {
                    itemBinding.rvImagesList.isVisible = false
                } else {
                    itemBinding.rvImagesList.isVisible = true
                }
                // A single image gets a wider ratio than several images
                when ((if (training.track?.image == null) 0 else 1) + (training.images?.size
                    ?: 0)) {
                    1 -> {
                        itemBinding.rvImagesList.isVisible = true
                        (itemBinding.rvImagesList.layoutParams as ConstraintLayout.LayoutParams).also {
                            it.dimensionRatio = "w,8.25:16"
                            itemBinding.rvImagesList.layoutParams = it
                        }
                    }
                    // The strip is hidden in this case, but the ratio is still set so the layout
                    // params match the single-image case.
                    0 -> {
                        (itemBinding.rvImagesList.layoutParams as ConstraintLayout.LayoutParams).also {
                            it.dimensionRatio = "w,8.25:16"
                            itemBinding.rvImagesList.layoutParams = it
                        }
                    }
                    else -> {
                        itemBinding.rvImagesList.isVisible = true
                        (itemBinding.rvImagesList.layoutParams as ConstraintLayout.LayoutParams).also {
                            it.dimensionRatio = "w,6.85:16"
                            itemBinding.rvImagesList.layoutParams = it
                        }
                    }
                }
                // A new inner adapter is built on every bind and receives the activity and the
                // result click listener; its background blur is turned off.
                val trackerTrainingAdapter = TrackerTrainingImagesItemAdapter(
                    activity,
                    onResultTrainingClickListener
                ).apply {
                    needAddBackgroundBlur = false
                }
                itemBinding.rvImagesList.layoutManager =
                    LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
                itemBinding.rvImagesList.adapter = trackerTrainingAdapter
                // The training is handed over only after the adapter is attached to the strip.
                trackerTrainingAdapter.setTraining(training)
            }

            // The not-public banner shows when isPublic is false or null.
            itemBinding.llWorkoutNotPublic.isVisible = training.isPublic != true

            if (this@AvailableTrainingsAdapter.isForSelect) {
                itemBinding.btnSelect.visibility = View.VISIBLE
                // In select mode the whole training object is passed to the callback, and delete
                // is hidden.
                itemBinding.btnSelect.setOnClickListener {
                    this@AvailableTrainingsAdapter.onSelectTrainingClickListener(training)
                }
                itemBinding.ibDelete.visibility = View.GONE
            } else {
                itemBinding.btnSelect.visibility = View.GONE
                itemBinding.ibDelete.visibility = View.VISIBLE
                itemBinding.ibDelete.setOnClickListener {
                    // The delete callback gets the clicked view, not the training or its position,
                    // so identifying the item is left to the listener.
                    this@AvailableTrainingsAdapter.onDeleteTrainingClickListener(it)
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): AvailableTrainingViewHolder {
        // attachToParent is false because RecyclerView adds the item view to the parent itself.
        val view = ItemLinkTrainingBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return AvailableTrainingViewHolder(view)
    }

    override fun onBindViewHolder(holder: AvailableTrainingViewHolder, position: Int) {
        val item = getItem(position)
        // The radio and show-hide callbacks are passed explicitly, while the select and delete
        // callbacks are read from the adapter inside bind.
        holder.bind(
            item,
            onRadioButtonClickListener,
            onShowHideButtonClickListener,
            position
        )
    }

}
