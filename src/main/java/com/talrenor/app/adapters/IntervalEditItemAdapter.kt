/*
 * Editable list of timer intervals. Each row's title field writes back into its interval, tapping
 * the time asks the listener to edit it, and swipe actions copy or delete. Copy and delete change
 * the intervals list in place, notify only the affected row, then tell the listener. Assigning a
 * new list redraws every row.
 */
package com.talrenor.app.adapters

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.databinding.ItemIntervalEditSwipeBinding
import com.talrenor.app.objects.TimerTrainingInterval

class IntervalEditItemAdapter(val onIntervalChangeListener: OnIntervalChangeListener) :
    RecyclerView.Adapter<IntervalEditItemAdapter.ItemViewHolder>() {

    var intervals: ArrayList<TimerTrainingInterval> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = ItemIntervalEditSwipeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(binding)
    }

    override fun getItemCount(): Int = intervals.size

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bindItems(intervals[position])
    }

    inner class ItemViewHolder(private val itemBinding: ItemIntervalEditSwipeBinding) :
        RecyclerView.ViewHolder(itemBinding.root), TextWatcher {

        /**
         * The interval the title field writes into. It is null while bindItems is setting the
         * text.
         */
        private var interval: TimerTrainingInterval? = null

        init {
            // Each holder adds its watcher once at creation, so rebinding never stacks watchers.
            itemBinding.etIntervalTitle.addTextChangedListener(this)
        }

        fun bindItems(interval: TimerTrainingInterval) {
            // Cleared first, so the setText below fires afterTextChanged with nothing to write
            // into. Otherwise the previous row's interval would take this row's title.
            this.interval = null
            itemBinding.swipeMenuLayout.closeMenu()
            itemBinding.etIntervalTitle.setText(interval.title)
            itemBinding.tvIntervalTime.text = interval.getFormattedTime()
            this.interval = interval

            itemBinding.tvIntervalTime.setOnClickListener {
                onIntervalChangeListener.onIntervalTimeClick(interval)
            }

            // A copy goes right after the interval, as a new one
            itemBinding.llCopySwipeMenu.setOnClickListener {
                itemBinding.swipeMenuLayout.closeMenu()
                // The index is looked up at click time, not taken from the bound position, because
                // inserts and deletes may have shifted rows. An index of -1 makes the click do
                // nothing.
                val index = intervals.indexOf(interval)
                if (index < 0) return@setOnClickListener
                val copy = TimerTrainingInterval().also {
                    // The copy gets id -1 instead of the original's id. It keeps only the training
                    // id, title and time.
                    it.id = -1
                    it.id_training = interval.id_training
                    it.title = interval.title
                    it.time = interval.time
                }
                intervals.add(index + 1, copy)
                // Only the inserted row is notified. For example, copying the row at index 2 of 4
                // puts the copy at 3, and the list grows to 5.
                notifyItemInserted(index + 1)
                onIntervalChangeListener.onIntervalCopied(copy)
            }

            itemBinding.llDeleteSwipeMenu.setOnClickListener {
                itemBinding.swipeMenuLayout.closeMenu()
                val index = intervals.indexOf(interval)
                if (index < 0) return@setOnClickListener
                intervals.removeAt(index)
                notifyItemRemoved(index)
                onIntervalChangeListener.onIntervalDeleted(interval)
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            // Writes on every keystroke, so the interval's title is always current without a save
            // step.
            interval?.title = s.toString()
        }
    }

    interface OnIntervalChangeListener {
        fun onIntervalTimeClick(interval: TimerTrainingInterval)
        fun onIntervalDeleted(interval: TimerTrainingInterval)
        fun onIntervalCopied(interval: TimerTrainingInterval)
    }
}
