/*
 * Lists the intervals of a timer training, each with a title, a progress bar and a time text, and
 * lets the user skip to the next or previous interval. The list and the timer state are set from
 * outside: setIntervals redraws everything, while setTimerIntervalState only stores the state for
 * later binds. Progress updates arrive as payload binds that move only the bar, animated over one
 * second, and the time text. startNextInterval and startPreviousInterval rewrite every interval's
 * progress and display mode, and return the change in total progress in milliseconds.
 */
package com.talrenor.app.adapters

import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.common.Formatter
import com.talrenor.app.databinding.ItemTimerIntervalBinding
import com.talrenor.app.objects.DisplayTimeMode
import com.talrenor.app.objects.TimerTrainingInterval
import com.talrenor.app.services.TimerIntervalState
import java.util.Date

class TimerIntervalItemAdapter(val onTimerIntervalClickListener: OnTimerIntervalClickListener) :
    RecyclerView.Adapter<TimerIntervalItemAdapter.ItemViewHolder>() {

    /**
     * Holds the very list passed to setIntervals, not a copy. Progress written by jumpToInterval
     * therefore changes the caller's interval objects too.
     */
    private var items = ArrayList<TimerTrainingInterval>()
    /**
     * Null until the first setTimerIntervalState call. While null or stopped, no row shows the
     * next or previous buttons.
     */
    private var timerIntervalState: TimerIntervalState? = null

    /**
     * Exposes the same live list the adapter binds from.
     */
    val intervals: ArrayList<TimerTrainingInterval>
        get() = items

    fun setIntervals(intervals: ArrayList<TimerTrainingInterval>) {
        items = intervals
        notifyDataSetChanged()
    }

    // Rows read the state on their next bind (the service calls this from its timer thread)
    fun setTimerIntervalState(state: TimerIntervalState?) {
        timerIntervalState = state
    }

    /** Jumps forward to the interval at [position]; returns how much the total progress grows (ms). */
    fun startNextInterval(position: Int, runningIndex: Int, runningProgress: Long): Long =
        jumpToInterval(position, runningIndex, runningProgress)

    /** Jumps back to the interval at [position]; returns how much the total progress shrinks (ms). */
    fun startPreviousInterval(position: Int, runningIndex: Int, runningProgress: Long): Long =
        -jumpToInterval(position, runningIndex, runningProgress)

    // Intervals before [position] become complete, the rest start over; returns new minus old total progress
    private fun jumpToInterval(position: Int, runningIndex: Int, runningProgress: Long): Long {
        // Old total progress is the full time of every interval before the running one plus the
        // progress inside it. For example, with times 30000, 60000 and 45000 ms, runningIndex 1
        // and runningProgress 20000, the old total is 30000 + 20000 = 50000.
        val oldProgress = items.take(runningIndex).sumOf { it.time } + runningProgress
        // Intervals before the target become complete and show remaining time (0). The target
        // restarts from 0 and shows remaining time. Later intervals restart and show their total
        // time.
        items.forEachIndexed { index, interval ->
            if (index < position) {
                interval.progress = interval.time
                interval.time_mode = DisplayTimeMode.estimated
            } else {
                interval.progress = 0
                interval.time_mode = if (index == position) DisplayTimeMode.estimated else DisplayTimeMode.total
            }
        }
        notifyDataSetChanged()
        // The new total is the full time of all intervals before the target. Continuing the
        // example, jumping to position 2 gives 90000 - 50000 = 40000. Jumping back to 0 gives 0 -
        // 50000 = -50000, which startPreviousInterval negates to 50000.
        return items.take(position).sumOf { it.time } - oldProgress
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = ItemTimerIntervalBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bindItems(items[position])
    }

    // A progress payload only moves the bar (animated) and the time
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int, payloads: MutableList<Any>) {
        // With no payload this is a full bind: title, bar maximum, time, buttons and listeners.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // The payload's contents are never inspected, so any payload counts as a progress
            // update.
            holder.updateProgress(items[position], true)
        }
    }

    inner class ItemViewHolder(private val itemBinding: ItemTimerIntervalBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bindItems(interval: TimerTrainingInterval) {
            itemBinding.tvIntervalTitle.text = interval.title
            // The bar's maximum is the interval time in ms, in the same units as the progress set
            // in updateProgress.
            itemBinding.intervalProgress.intervalProgressBar.max = interval.time.toInt()
            updateProgress(interval, false)

            // The target positions are the neighbours of the current position. At the list ends
            // the buttons are made invisible in updateProgress.
            itemBinding.btnNextInterval.setOnClickListener {
                onTimerIntervalClickListener.onNextTimerIntervalClick(bindingAdapterPosition + 1)
            }
            itemBinding.btnPreviousInterval.setOnClickListener {
                onTimerIntervalClickListener.onPreviousTimerIntervalClick(bindingAdapterPosition - 1)
            }
        }

        fun updateProgress(interval: TimerTrainingInterval, animate: Boolean) {
            // A null progress is treated as 0.
            val progress = interval.progress ?: 0
            // Intervals of an hour or more (60 * 60000 = 3,600,000 ms) use timeFullFormat_ztz;
            // shorter ones use timeFormat_ztz.
            val format = if (interval.time >= 60 * 60000) Formatter.timeFullFormat_ztz else Formatter.timeFormat_ztz
            // elapsed mode shows progress and estimated mode shows time minus progress. For
            // example, time 45000 with progress 20000 shows 25000 ms. Any other mode shows
            // getFormattedTime().
            itemBinding.tvIntervalTime.text = when (interval.time_mode) {
                DisplayTimeMode.elapsed -> format.format(Date(progress))
                DisplayTimeMode.estimated -> format.format(Date(interval.time - progress))
                else -> interval.getFormattedTime()
            }

            val progressBar = itemBinding.intervalProgress.intervalProgressBar
            if (animate) {
                // Animates the bar's progress property from its current value to the new one,
                // linearly over 1000 ms.
                ObjectAnimator.ofInt(progressBar, "progress", progress.toInt()).apply {
                    duration = 1000
                    interpolator = LinearInterpolator()
                    start()
                }
            } else {
                // Full binds jump straight to the value so a recycled bar does not animate from
                // another row's progress.
                progressBar.progress = progress.toInt()
            }

            // Next / previous are offered on the running interval while the timer runs
            val position = bindingAdapterPosition
            // (the running interval is the first one not yet complete)
            val isRunning = (timerIntervalState == TimerIntervalState.running || timerIntervalState == TimerIntervalState.paused) &&
                items.indexOfFirst { (it.progress ?: 0) < it.time } == position
            // Previous is hidden on the first row and Next on the last row. INVISIBLE keeps their
            // space in the layout.
            itemBinding.btnPreviousInterval.visibility = if (isRunning && position > 0) View.VISIBLE else View.INVISIBLE
            itemBinding.btnNextInterval.visibility = if (isRunning && position < items.size - 1) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * Receives the target position of the interval to jump to, not the position of the tapped row.
     */
    interface OnTimerIntervalClickListener {
        fun onNextTimerIntervalClick(position: Int)
        fun onPreviousTimerIntervalClick(position: Int)
    }
}
