/*
 * Lists timer trainings with their title, total time and number of intervals. The training that
 * the timer service runs or has paused is highlighted with a progress bar. Assigning trainings
 * redraws all rows. The service is only stored, and each bind reads it, so a row reflects the
 * service as of its last bind. Row taps go to the training listener, and the edit and delete swipe
 * menus appear only when a swipe menu listener was given.
 */
package com.talrenor.app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.R
import com.talrenor.app.databinding.ItemTimerTrainingSwipeBinding
import com.talrenor.app.objects.TimerTraining
import com.talrenor.app.services.TimerIntervalService
import com.talrenor.app.services.TimerIntervalState

class TimerTrainingsItemAdapter(
    val onTimerTrainingClickListener: OnTimerTrainingClickListener,
    val onTimerTrainingSwipeMenuClickListener: OnTimerTrainingSwipeMenuClickListener?
) : RecyclerView.Adapter<TimerTrainingsItemAdapter.ItemViewHolder>() {

    /**
     * The setter keeps the assigned list itself and redraws every row.
     */
    var trainings: ArrayList<TimerTraining> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    // The bound service tells which training is running and how far it is
    private var timerIntervalService: TimerIntervalService? = null

    fun getTimerIntervalService(): TimerIntervalService? = timerIntervalService

    /**
     * Only stores the service and triggers no redraw. Highlighting shows up on rows bound
     * afterwards.
     */
    fun setTimerIntervalService(service: TimerIntervalService) {
        timerIntervalService = service
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = ItemTimerTrainingSwipeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(binding)
    }

    override fun getItemCount(): Int = trainings.size

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bindItems(trainings[position])
    }

    inner class ItemViewHolder(private val itemBinding: ItemTimerTrainingSwipeBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        /**
         * Captured once when the holder is created, before any yellow recolouring. Rows that are
         * not running can then get back the layout's own title colours after recycling.
         */
        private val titleColors = itemBinding.tvTrainingTitle.textColors

        fun bindItems(training: TimerTraining) {
            val context = itemView.context
            // The menu is closed on bind so a recycled row does not appear with its menu open.
            itemBinding.swipeMenuLayout.closeMenu()
            itemBinding.tvTrainingTitle.text = training.title
            itemBinding.tvTrainingTotalTime.text = training.getFormattedTotalTime()
            itemBinding.tvIntervalsCount.text = context.getString(R.string.intervals_count, training.intervals_count)

            // The running (or paused) training is highlighted with its progress
            val service = timerIntervalService
            // A row counts as running when the service holds a training with the same id and its
            // state is anything but stopped.
            val isRunning = service != null && service.training?.id == training.id &&
                service.timerIntervalState != TimerIntervalState.stopped
            // The repeated null check lets service be used as non-null inside the branch.
            if (isRunning && service != null) {
                itemBinding.tvTrainingTitle.setTextColor(ContextCompat.getColor(context, R.color.yellow_color))
                itemBinding.pbTrainingProgress.visibility = View.VISIBLE
                // Bar maximum and progress both come in the same units from the training and the
                // service. For example, total_time 600000 with totalProgress 150000 fills a
                // quarter of the bar.
                itemBinding.pbTrainingProgress.max = training.total_time.toInt()
                itemBinding.pbTrainingProgress.progress = service.totalProgress.toInt()
            } else {
                itemBinding.tvTrainingTitle.setTextColor(titleColors)
                itemBinding.pbTrainingProgress.visibility = View.GONE
            }

            itemBinding.llContainer.setOnClickListener {
                onTimerTrainingClickListener.onTrainingClick(training)
            }

            // Without a swipe menu listener the menus are hidden (selection only)
            val swipeMenuListener = onTimerTrainingSwipeMenuClickListener
            // Edit and delete are shown or hidden together.
            itemBinding.llEditSwipeMenu.visibility = if (swipeMenuListener != null) View.VISIBLE else View.GONE
            itemBinding.llDeleteSwipeMenu.visibility = if (swipeMenuListener != null) View.VISIBLE else View.GONE
            // Each menu click closes the menu before notifying the listener.
            itemBinding.llEditSwipeMenu.setOnClickListener {
                itemBinding.swipeMenuLayout.closeMenu()
                swipeMenuListener?.onEditSwipeMenuClick(training)
            }
            itemBinding.llDeleteSwipeMenu.setOnClickListener {
                itemBinding.swipeMenuLayout.closeMenu()
                // The position is read at click time, so it reflects any moves since the row was
                // bound.
                swipeMenuListener?.onDeleteSwipeMenuClick(training, bindingAdapterPosition)
            }
        }
    }

    interface OnTimerTrainingClickListener {
        fun onTrainingClick(training: TimerTraining)
    }

    interface OnTimerTrainingSwipeMenuClickListener {
        fun onEditSwipeMenuClick(training: TimerTraining)
        fun onDeleteSwipeMenuClick(training: TimerTraining, position: Int)
    }
}
