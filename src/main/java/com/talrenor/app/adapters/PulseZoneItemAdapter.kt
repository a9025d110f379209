/*
 * Read-only list of pulse zones, each row showing title, value range and target pulse. The list is
 * replaced only through setZones, which redraws every row.
 */
package com.talrenor.app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.databinding.ItemPulseZoneBinding
import com.talrenor.app.objects.PulseZone

class PulseZoneItemAdapter : RecyclerView.Adapter<PulseZoneItemAdapter.ItemViewHolder>() {

    var zones: ArrayList<PulseZone> = ArrayList()
        /**
         * The private setter makes every replacement go through setZones and its notify call.
         */
        private set

    fun setZones(zones: ArrayList<PulseZone>) {
        this.zones = zones
        notifyDataSetChanged()
    }

    inner class ItemViewHolder(private val itemBinding: ItemPulseZoneBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bindItems(zone: PulseZone) {
            itemBinding.tvZoneTitle.text = zone.title
            // For example, a min_value of 120 and a max_value of 140 show as 120 – 140.
            itemBinding.tvZoneValue.text = "${zone.min_value} – ${zone.max_value}"
            itemBinding.tvZonePulse.text = zone.target_pulse
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemBinding = ItemPulseZoneBinding.inflate(inflater, parent, false)
        return ItemViewHolder(itemBinding)
    }

    override fun getItemCount(): Int = zones.size

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bindItems(zones[position])
    }
}
