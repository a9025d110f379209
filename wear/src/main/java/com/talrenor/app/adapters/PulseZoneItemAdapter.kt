/*
 * Shows pulse zones, one row each with a title, a value range and a target pulse. setZones swaps
 * in a whole list, and RecyclerView then binds each visible position through ItemViewHolder.
 */
package com.talrenor.app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.R
import com.talrenor.app.objects.PulseZone

class PulseZoneItemAdapter : RecyclerView.Adapter<PulseZoneItemAdapter.ItemViewHolder>() {

    var zones: ArrayList<PulseZone> = ArrayList()
        private set

    /**
     * The caller's list object is stored itself, not a copy, and every row is rebound because no
     * finer change is reported.
     */
    fun setZones(zones: ArrayList<PulseZone>) {
        this.zones = zones
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val v: View = LayoutInflater.from(parent.context).inflate(R.layout.item_pulse_zone, parent, false)
        return ItemViewHolder(v)
    }

    override fun getItemCount(): Int = zones.size

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bindItems(zones[position])
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each view is looked up once per holder and is null if the layout lacks the id, in which
         * case that field is just left unset.
         */
        private val zoneTitle: TextView? = itemView.findViewById(R.id.tvZoneTitle)
        private val zoneValue: TextView? = itemView.findViewById(R.id.tvZoneValue)
        private val zonePulse: TextView? = itemView.findViewById(R.id.tvZonePulse)

        fun bindItems(zone: PulseZone) {
            zoneTitle?.text = zone.title
            zoneValue?.text = "${zone.min_value} – ${zone.max_value}"
            zonePulse?.text = zone.target_pulse
        }
    }
}
