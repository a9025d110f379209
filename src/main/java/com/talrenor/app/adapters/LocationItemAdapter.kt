/*
 * Shows a list of RacesFilterValue entries by name and reports a tapped entry to the
 * OnLocationClickListener given at construction. When filteredLocations is set, it replaces
 * locations as the source for both the item count and binding; otherwise locations is shown.
 */
package com.talrenor.app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.databinding.ItemLocationBinding
import com.talrenor.app.objects.RacesFilterValue

class LocationItemAdapter(val onLocationClickListener: OnLocationClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var locations: ArrayList<RacesFilterValue> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * Null means no filter. Assigning it does not refresh the list by itself, so the caller has to
     * notify the adapter.
     */
    var filteredLocations: ArrayList<RacesFilterValue>? = null

    inner class ItemViewHolder(private val itemBinding: ItemLocationBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bindItems(location: RacesFilterValue?) {
            itemBinding.tvTitle.text = location?.Name
            itemBinding.root.setOnClickListener {
                onLocationClickListener.onLocationClick(location)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemBinding = ItemLocationBinding.inflate(inflater, parent, false)
        return ItemViewHolder(itemBinding)
    }

    override fun getItemCount(): Int {
        return filteredLocations?.size ?: locations.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // An empty filtered list gives a count of zero, so binding only falls back to locations
        // when the filter is null.
        if (filteredLocations?.isNotEmpty() == true) {
            (holder as ItemViewHolder).bindItems(filteredLocations?.get(position))
        } else {
            (holder as ItemViewHolder).bindItems(locations[position])
        }
    }

    /**
     * Empties locations in place and refreshes. filteredLocations is left as is, so while it is
     * set the count still follows it.
     */
    fun clear() {
        locations.clear()
        notifyDataSetChanged()
    }

    interface OnLocationClickListener {
        fun onLocationClick(location: RacesFilterValue?)
    }
}
