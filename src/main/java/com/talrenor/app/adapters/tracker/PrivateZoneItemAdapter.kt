/*
 * Shows private zones through one PrivateZoneView per row, marking the optional global zone with
 * isGlobal and giving each view the same change listener. Adapter positions are list indexes
 * shifted by offset, which is 1 once a global zone is set and 0 before. Every notify call
 * therefore adds offset.
 */
package com.talrenor.app.adapters.tracker

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.components.PrivateZoneView
import com.talrenor.app.databinding.ItemPrivateZoneBinding
import com.talrenor.app.objects.PrivateZone

// Row 0 is the global zone (when loaded), then the personal zones
class PrivateZoneItemAdapter(
    private val listener: PrivateZoneView.OnPrivateZoneChangeListener
) : RecyclerView.Adapter<PrivateZoneItemAdapter.ItemViewHolder>() {

    private var globalZone: PrivateZone? = null
    private val zones: ArrayList<PrivateZone> = arrayListOf()

    fun setGlobalZone(zone: PrivateZone) {
        globalZone = zone
        // Setting the global zone can add row 0 and shift every zone down by one, so the whole
        // list is redrawn rather than a single row.
        notifyDataSetChanged()
    }

    fun clear() {
        zones.clear()
        notifyDataSetChanged()
    }

    fun addData(data: ArrayList<PrivateZone>) {
        zones.addAll(data)
        notifyDataSetChanged()
    }

    fun updatePrivateZone(zone: PrivateZone) {
        val index = zones.indexOfFirst { it.zone_id == zone.zone_id }
        if (index >= 0) {
            zones[index] = zone
            // Example: with a global zone and zones [A, B], updating B (index 1) redraws position
            // 2.
            notifyItemChanged(index + offset)
        }
    }

    fun deletePrivateZone(zone: PrivateZone?) {
        // A null zone matches only entries whose zone_id is also null.
        val index = zones.indexOfFirst { it.zone_id == zone?.zone_id }
        if (index >= 0) {
            zones.removeAt(index)
            notifyItemRemoved(index + offset)
        }
    }

    private val offset: Int get() = if (globalZone != null) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(ItemPrivateZoneBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int = zones.size + offset

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val global = globalZone
        // Rows after the global one read zones[position - offset]: position 1 maps to zones[0]
        // when a global zone exists.
        if (global != null && position == 0) holder.bindItems(global, true) else holder.bindItems(zones[position - offset], false)
    }

    inner class ItemViewHolder(private val itemBinding: ItemPrivateZoneBinding) : RecyclerView.ViewHolder(itemBinding.root) {

        fun bindItems(zone: PrivateZone, isGlobal: Boolean) = with(itemBinding.vPrivateZone) {
            this.isGlobal = isGlobal
            this.zone = zone
            onPrivateZoneChangeListener = listener
        }
    }
}
