/*
 * Binds each TrackerTraining in trainings into a summary row with title, date, distance, duration,
 * pace, error text and type icon. A tap on the more button is sent to the listener with that
 * training. Assigning the list redraws every row, and the share button is always hidden in these
 * rows.
 */
package com.talrenor.app.adapters.tracker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.talrenor.app.R
import com.talrenor.app.common.Formatter
import com.talrenor.app.databinding.ItemProcessingTrainingBinding
import com.talrenor.app.objects.TrackerTraining
import java.util.Date

// Trainings kept on the device until the server takes them; those that failed show their error
class ProcessingTrainingItemAdapter(
    private val listener: OnProcessingTrainingClickListener
) : RecyclerView.Adapter<ProcessingTrainingItemAdapter.ItemViewHolder>() {

    interface OnProcessingTrainingClickListener {
        fun onProcessingTrainingMoreClick(training: TrackerTraining)
    }

    var trainings: List<TrackerTraining> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(ItemProcessingTrainingBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int = trainings.size

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) = holder.bindItems(trainings[position])

    inner class ItemViewHolder(private val itemBinding: ItemProcessingTrainingBinding) : RecyclerView.ViewHolder(itemBinding.root) {

        fun bindItems(training: TrackerTraining) = with(itemBinding) {
            val context = root.context
            tvTitle.text = training.title ?: training.getTrainingTitle(context)
            tvDateTime.text = Formatter.trainingDateTimeFormat.format(Date(training.timestamp))
            // A null distance counts as 0. The value is divided by 1000 before formatting, so
            // 5230.0 is formatted as 5.23 followed by the km string.
            tvDistance.text = "${Formatter.trainingDistanceFormat.format((training.distance ?: 0.0) / 1000)} ${context.getString(R.string.km)}"
            // Duration is multiplied by 1000 to build a Date, so 125 becomes Date(125000), 2 min 5
            // s after the epoch, which the time format then prints.
            tvDuration.text = Formatter.timeFullFormat_ztz.format(Date((training.duration ?: 0L) * 1000))
            // Pace goes into the Date unscaled, truncated to a whole number of milliseconds; null
            // counts as 0.
            tvPace.text = "${Formatter.timeFormat_ztz.format(Date((training.pace ?: 0.0).toLong()))} ${context.getString(R.string.m_km)}"
            tvDescription.text = training.error
            tvDescription.visibility = if (training.error.isNullOrEmpty()) View.GONE else View.VISIBLE
            // The not-public notice shows only when isPublic is explicitly false; null hides it.
            llWorkoutNotPublic.visibility = if (training.isPublic == false) View.VISIBLE else View.GONE
            btnShare.visibility = View.GONE
            training.type?.icon?.url?.let { Picasso.get().load(it).into(ivTrackerTrainingTypeIcon) }
            btnMore.setOnClickListener { listener.onProcessingTrainingMoreClick(training) }
        }
    }
}
