/*
 * Position 0 is always a TrackerStatisticsView header, and every later position shows one
 * StatisticsActivity in a PeriodicStatisticView. Header state (checked chip ids, groups, selected
 * type) is kept in the adapter, and each header setter redraws only row 0, while assigning
 * activities redraws everything. HeaderViewHolder pushes that state into the view with the chip
 * listener detached, then reattaches it, so only user changes to the chips reach
 * onTrackerTrainingTypeGroupClick. Taps on the training types card go to onTrainingTypesViewClick.
 */
package com.talrenor.app.adapters.v3

import android.content.Context
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.components.PeriodicStatisticView
import com.talrenor.app.components.TrackerStatisticsView
import com.talrenor.app.objects.StatisticsActivity
import com.talrenor.app.objects.tracker.TrackerTrainingType
import com.talrenor.app.objects.tracker.TrackerTrainingTypeGroup

/** Annual statistics: a header with the training type groups and the type filter, then one row per month. */
class AnnualStatisticAdapter(
    val context: Context,
    val onTrackerStatisticsClickListener: TrackerStatisticsView.OnTrackerStatisticsClickListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val VIEW_TYPE_HEADER = 0
        const val VIEW_TYPE_MONTH = 1
    }

    /**
     * Chip ids the header should show as checked; when re-checking, only the first id is applied.
     */
    private var checkedIds: List<Int> = listOf()
    private var trackerTrainingTypeGroups: ArrayList<TrackerTrainingTypeGroup> = arrayListOf()

    /**
     * Only the header displays this, so its setter redraws row 0 alone.
     */
    var selectedTrainingType: TrackerTrainingType? = null
        set(value) {
            field = value
            notifyItemChanged(0)
        }

    var activities: List<StatisticsActivity> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun setCheckedIds(ids: List<Int>) {
        checkedIds = ids
        notifyItemChanged(0)
    }

    fun setTrackerTrainingTypeGroups(groups: ArrayList<TrackerTrainingTypeGroup>) {
        trackerTrainingTypeGroups = groups
        notifyItemChanged(0)
    }

    /**
     * Resets the header state and the months; the activities setter at the end redraws everything,
     * leaving only the header row.
     */
    fun clearData() {
        checkedIds = listOf()
        trackerTrainingTypeGroups = arrayListOf()
        selectedTrainingType = null
        activities = listOf()
    }

    inner class HeaderViewHolder(private val view: TrackerStatisticsView) : RecyclerView.ViewHolder(view) {
        fun bindItems() {
            // The chart area of the header view is hidden in this list.
            view.binding.clStatisticChart.isVisible = false
            // Groups are handed to the view only when they differ, and the chip listener is
            // removed first so that check changes made while assigning don't reach the click
            // listener.
            if (view.trackerTrainingTypeGroups != trackerTrainingTypeGroups) {
                view.binding.cgTrainingTypeGroups.setOnCheckedStateChangeListener(null)
                view.trackerTrainingTypeGroups = trackerTrainingTypeGroups
            }
            // The chips are re-checked only when they differ from checkedIds, using the first id,
            // or 0 for an empty list. Example: checkedIds [5, 7] against chips [5] still differs,
            // so checkTrainingType(5) is called.
            if (trackerTrainingTypeGroups.isNotEmpty() && view.binding.cgTrainingTypeGroups.checkedChipIds != checkedIds) {
                view.binding.cgTrainingTypeGroups.setOnCheckedStateChangeListener(null)
                view.checkTrainingType(checkedIds.firstOrNull() ?: 0)
            }
            view.selectedTrainingType = selectedTrainingType
            // The listener is attached last, after every programmatic change, and an empty
            // selection is not reported.
            view.binding.cgTrainingTypeGroups.setOnCheckedStateChangeListener { _, ids ->
                if (ids.isNotEmpty()) onTrackerStatisticsClickListener.onTrackerTrainingTypeGroupClick(ids)
            }
            view.binding.cvTrainingTypes.setOnClickListener { onTrackerStatisticsClickListener.onTrainingTypesViewClick() }
        }
    }

    inner class MonthViewHolder(private val view: PeriodicStatisticView) : RecyclerView.ViewHolder(view) {
        fun bindItems(activity: StatisticsActivity) {
            view.fillInFields(activity)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Both views are built in code rather than inflated, so they get match-parent width and
        // wrap-content height here.
        val layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return if (viewType == VIEW_TYPE_HEADER) {
            HeaderViewHolder(TrackerStatisticsView(parent.context).apply { this.layoutParams = layoutParams })
        } else {
            MonthViewHolder(PeriodicStatisticView(parent.context).apply { this.layoutParams = layoutParams })
        }
    }

    override fun getItemViewType(position: Int): Int = if (position == 0) VIEW_TYPE_HEADER else VIEW_TYPE_MONTH

    /**
     * One extra row for the header, so with no activities the list still shows the header.
     */
    override fun getItemCount(): Int = activities.size + 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Month rows are shifted by one for the header: position 1 shows activities[0].
        when (holder) {
            is HeaderViewHolder -> holder.bindItems()
            is MonthViewHolder -> holder.bindItems(activities[position - 1])
        }
    }
}
