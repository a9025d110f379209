/*
 * Shows groups of training types, each group row holding its own vertical RecyclerView backed by a
 * TrackerTrainingTypesAdapter. The group list and the selected type are set from outside, and
 * every bind builds a fresh inner adapter that carries the shared click listener and the current
 * selection, so a selection change reaches all groups through notifyDataSetChanged.
 * getIndexOffsetForSelectedTrainingType lets a caller scroll to the selected type by giving the
 * group's position and a pixel offset inside that group.
 */
package com.talrenor.app.adapters.v3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.R
import com.talrenor.app.databinding.ItemTrackerTrainingTypeBinding
import com.talrenor.app.databinding.ItemTrackerTrainingTypeGroupBinding
import com.talrenor.app.objects.tracker.TrackerTrainingType
import com.talrenor.app.objects.tracker.TrackerTrainingTypeGroup

// Groups of training types for the bottom sheet, each group with its own list of types
class TrackerTrainingTypeGroupsAdapter(
    private val listener: TrackerTrainingTypesAdapter.OnTrackerTrainingTypeClickListener?
) : RecyclerView.Adapter<TrackerTrainingTypeGroupsAdapter.ItemViewHolder>() {

    private var groups: ArrayList<TrackerTrainingTypeGroup> = arrayListOf()
    private var selectedTrackerTrainingType: TrackerTrainingType? = null

    fun setTrackerTrainingTypeGroups(groups: ArrayList<TrackerTrainingTypeGroup>) {
        // Keeps the caller's list itself, so later changes to it show up on the next bind.
        this.groups = groups
        notifyDataSetChanged()
    }

    fun setSelectedTrackerTrainingType(type: TrackerTrainingType?) {
        selectedTrackerTrainingType = type
        notifyDataSetChanged()
    }

    // Position of the group holding the selected type and the pixel offset of the type inside the group
    fun getIndexOffsetForSelectedTrainingType(): Pair<Int, Int> {
        // Types are compared with ==, so the match relies on the type's equals. With itemHeight 48
        // px and the selected type third in group 1, the result is (1, 96); with no match it is
        // (-1, -1).
        groups.forEachIndexed { groupIndex, group ->
            val typeIndex = group.types?.indexOfFirst { it == selectedTrackerTrainingType } ?: -1
            if (typeIndex >= 0) return Pair(groupIndex, typeIndex * itemHeight)
        }
        return Pair(-1, -1)
    }

    /**
     * Estimated height of one type row, default_margin times 3; it stays 0 until the first holder
     * is created, so offsets asked for earlier come out as 0.
     */
    private var itemHeight = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        if (itemHeight == 0) {
            itemHeight = parent.resources.getDimensionPixelSize(R.dimen.default_margin) * 3
        }
        return ItemViewHolder(ItemTrackerTrainingTypeGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int = groups.size

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) = holder.bindItems(groups[position], position)

    inner class ItemViewHolder(private val itemBinding: ItemTrackerTrainingTypeGroupBinding) : RecyclerView.ViewHolder(itemBinding.root) {

        fun bindItems(group: TrackerTrainingTypeGroup, position: Int) = with(itemBinding) {
            tvTrainingTypeGroupName.text = group.name
            // The separator is hidden only above the first group.
            vSeparator.visibility = if (position == 0) View.GONE else View.VISIBLE
            // A new inner adapter and layout manager on every bind, so the inner list always shows
            // the selection current at bind time.
            val typesAdapter = TrackerTrainingTypesAdapter(listener)
            typesAdapter.setTrackerTrainingTypes(group.types ?: arrayListOf())
            typesAdapter.setSelectedTrackerTrainingType(selectedTrackerTrainingType)
            rvTrackerTrainingTypes.layoutManager = LinearLayoutManager(rvTrackerTrainingTypes.context, RecyclerView.VERTICAL, false)
            rvTrackerTrainingTypes.adapter = typesAdapter
        }
    }
}
