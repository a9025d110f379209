/*
 * Lists timer trainings with their title, total duration and interval count, and reports a tapped
 * training to the listener given at construction. Assigning trainings redraws the whole list.
 * During binding, the training whose id equals runningTrainingId gets a yellow title and all
 * others get a white one. Changing runningTrainingId alone redraws nothing, so the new highlight
 * only appears after the next bind or list assignment.
 */
package com.talrenor.app.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.talrenor.app.R
import com.talrenor.app.common.Formatter
import com.talrenor.app.objects.TimerTraining

import java.util.Date

class MyTrainingsItemAdapter(val onTrainingClickListener: OnTrainingClickListener):
    RecyclerView.Adapter<MyTrainingsItemAdapter.ItemViewHolder>() {

    var trainings: List<TimerTraining> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Null means no training is highlighted.
     */
    var runningTrainingId: Long? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val v: View = LayoutInflater.from(parent.context).inflate(R.layout.item_my_training, parent, false)

        return ItemViewHolder(v)
    }

    override fun getItemCount(): Int {
        return trainings.size
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val training = trainings[position]
        holder.bindItems(training)
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val trainingTitle: TextView? = itemView.findViewById(R.id.tvTrainingTitle) as TextView?
        private val trainingTime: TextView? = itemView.findViewById(R.id.tvTrainingTime) as TextView?

        private val tvTrainingCount: TextView? = itemView.findViewById(R.id.tvTrainingCount) as TextView?

        fun bindItems(training: TimerTraining) {
            var timeFormat = Formatter.timeFormat

            // The threshold is one hour in milliseconds, 3 600 000. For example, 5 400 000 ms
            // switches to fullTimeFormat, while 3 540 000 ms keeps timeFormat.
            if (training.total_time >= 60 * 60 * 1000) {
                timeFormat = Formatter.fullTimeFormat
            }

            trainingTitle?.setText(training.title)
            // Date treats total_time as milliseconds, which matches the unit of the threshold
            // above.
            trainingTime?.setText(timeFormat.format(Date(training.total_time)))
            tvTrainingCount?.setText("Интервалы: ${training.intervals_count}")
            // Both branches set a color, so a recycled row never keeps a highlight left over from
            // another training.
            if (runningTrainingId == null || runningTrainingId != training.id) {
                trainingTitle?.setTextColor(Color.WHITE)
            } else {
                trainingTitle?.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorYellow))
            }
            itemView.setOnClickListener {
                onTrainingClickListener.onTrainingClick(training)
            }
        }
    }

    interface OnTrainingClickListener {
        fun onTrainingClick(training: TimerTraining)
    }

    interface OnTrainingSwipeMenuClickListener {
        fun onEditSwipeMenuClick(training: TimerTraining)
        fun onDeleteSwipeMenuClick(training: TimerTraining, position: Int)
    }

}
