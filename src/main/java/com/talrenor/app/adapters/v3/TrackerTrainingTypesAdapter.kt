/*
 * Each row shows a type's name and icon and reports a tap to the listener, if there is one. The
 * selection is held apart from the list and compared with == during each bind, and both setters
 * redraw every row.
 */
package com.talrenor.app.adapters.v3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.talrenor.app.databinding.ItemTrackerTrainingTypeBinding
import com.talrenor.app.objects.tracker.TrackerTrainingType

// Training types of one group; the selected one carries a check mark
class TrackerTrainingTypesAdapter(
    private val listener: OnTrackerTrainingTypeClickListener?
) : RecyclerView.Adapter<TrackerTrainingTypesAdapter.ItemViewHolder>() {

    interface OnTrackerTrainingTypeClickListener {
        fun onTrackerTrainingTypeClick(type: TrackerTrainingType)
    }

    private var types: ArrayList<TrackerTrainingType> = arrayListOf()
    private var selectedTrackerTrainingType: TrackerTrainingType? = null

    fun setTrackerTrainingTypes(types: ArrayList<TrackerTrainingType>) {
        // Holds the given list itself, not a copy.
        this.types = types
        notifyDataSetChanged()
    }

    fun setSelectedTrackerTrainingType(type: TrackerTrainingType?) {
        selectedTrackerTrainingType = type
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(ItemTrackerTrainingTypeBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int = types.size

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) = holder.bindItems(types[position])

    inner class ItemViewHolder(private val itemBinding: ItemTrackerTrainingTypeBinding) : RecyclerView.ViewHolder(itemBinding.root) {

        fun bindItems(type: TrackerTrainingType) = with(itemBinding) {
            tvTrackerTrainingTypeName.text = type.name
            // INVISIBLE rather than GONE keeps the check mark's space, so names stay aligned
            // whether or not they are checked.
            ivCheck.visibility = if (type == selectedTrackerTrainingType) View.VISIBLE else View.INVISIBLE
            (type.icon?.url ?: type.image)?.takeIf { it.isNotEmpty() }?.let {
                Picasso.get().load(it).into(ivTrackerTrainingTypeIcon)
            }
            // With a null listener the tap does nothing.
            root.setOnClickListener { listener?.onTrackerTrainingTypeClick(type) }
        }
    }
}
