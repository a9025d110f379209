/*
 * Shows the intervals of a timer training, one row each with a title, a progress bar and the time
 * still left. setIntervals replaces the list and rebinds every row. Later progress updates come in
 * as payload notifications, which take the partial bind path and animate the bar instead of
 * rebuilding the row.
 */
package com.talrenor.app.adapters

import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.R
import com.talrenor.app.common.Formatter
import com.talrenor.app.objects.TimerTrainingInterval
import java.util.Date

// The intervals of the training the phone's timer runs; each row shows the time left and the progress the phone reports
class TimerIntervalItemAdapter : RecyclerView.Adapter<TimerIntervalItemAdapter.ItemViewHolder>() {

    var intervals = ArrayList<TimerTrainingInterval>()
        private set

    fun setIntervals(intervals: ArrayList<TimerTrainingInterval>) {
        this.intervals = intervals
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val v: View = LayoutInflater.from(parent.context).inflate(R.layout.item_timer_interval, parent, false)
        return ItemViewHolder(v)
    }

    override fun getItemCount(): Int = intervals.size

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bindItems(intervals[position])
    }

    // a progress payload only moves the bar (animated) and the time
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int, payloads: MutableList<Any>) {
        // The payload's contents are not read: any non-empty payload gives an animated update,
        // while the title and bar maximum stay as the last full bind set them.
        if (payloads.isEmpty()) onBindViewHolder(holder, position) else holder.updateProgress(intervals[position], true)
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val intervalTitle: TextView? = itemView.findViewById(R.id.tvIntervalTitle)
        private val intervalTime: TextView? = itemView.findViewById(R.id.tvIntervalTime)
        private val progressBar: ProgressBar? = itemView.findViewById(R.id.intervalProgressBar)

        fun bindItems(interval: TimerTrainingInterval) {
            intervalTitle?.text = interval.title
            // The maximum is set before the progress because ProgressBar clamps progress to the
            // current maximum, and a smaller old maximum would cut it.
            progressBar?.max = interval.time.toInt()
            updateProgress(interval, false)
        }

        fun updateProgress(interval: TimerTrainingInterval, animate: Boolean) {
            // A missing progress counts as none done.
            val progress = interval.progress ?: 0
            // From one hour (3,600,000 ms) on, the hour field is added, since mm:ss alone would
            // wrap after 59:59.
            val format = if (interval.time >= 60 * 60000) Formatter.timeFullFormat_ztz else Formatter.timeFormat_ztz
            // The time left is time minus progress in milliseconds, shown as a UTC date; for
            // example, time 90000 and progress 30000 give Date(60000), which shows as 01:00.
            intervalTime?.text = format.format(Date(interval.time - progress))
            if (animate) {
                // The bar is animated from its current value to the new one over 1000 ms at
                // constant speed.
                ObjectAnimator.ofInt(progressBar, "progress", progress.toInt()).apply {
                    duration = 1000
                    interpolator = LinearInterpolator()
                    start()
                }
            } else {
                progressBar?.progress = progress.toInt()
            }
        }
    }
}
