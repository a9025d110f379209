/*
 * Lists race events, each row with title, date or date range, place and distances, and reports a
 * tapped row to the listener. Until expanded, it shows at most collapsedEventsCount rows.
 * setRaceEvents replaces the list and redraws, while setExpanded only stores the flag.
 */
package com.talrenor.app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.R
import com.talrenor.app.common.Formatter
import com.talrenor.app.databinding.ItemRaceEventBinding
import com.talrenor.app.objects.RaceEvent

class RacesEventsItemAdapter(val onRaceEventItemClickListener: OnRaceEventItemClickListener) :
    RecyclerView.Adapter<RacesEventsItemAdapter.ItemViewHolder>() {

    /**
     * The row limit while collapsed. For example, 8 events show 5, and 3 events show all 3.
     */
    val collapsedEventsCount: Int = 5

    private var raceEvents: ArrayList<RaceEvent> = ArrayList()
    private var isExpanded: Boolean = false

    fun setRaceEvents(raceEvents: ArrayList<RaceEvent>) {
        this.raceEvents = raceEvents
        notifyDataSetChanged()
    }

    fun setExpanded(isExpanded: Boolean) {
        // Does not notify, so the count from getItemCount changes on screen only after the adapter
        // is refreshed.
        this.isExpanded = isExpanded
    }

    inner class ItemViewHolder(private val itemBinding: ItemRaceEventBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bindItems(raceEvent: RaceEvent) {
            itemBinding.tvEventTitle.text = raceEvent.Title

            val beginDate = formatDate(raceEvent.BeginDate)
            val endDate = formatDate(raceEvent.EndDate)
            // Events with no end date, or with the same begin and end, show one date; otherwise
            // the text is begin - end. The dates are compared after formatting, so values that
            // differ only in parts the date format drops count as equal.
            itemBinding.tvEventDate.text = if (endDate == null || endDate == beginDate) beginDate else "$beginDate - $endDate"

            itemBinding.tvEventLocation.text = raceEvent.Place
            itemBinding.tvEventLocation.visibility = if (raceEvent.Place.isNullOrEmpty()) View.GONE else View.VISIBLE

            // Distances of the event's races in km, without repeats
            val distances = raceEvent.Races?.mapNotNull { it.Distance }?.distinct()?.sorted() ?: emptyList()
            // Distances are divided by 1000 and given the km label. For example, races of 10000,
            // 5000 and 10000 show as 5 and 10 km, sorted with repeats removed.
            itemBinding.tvEventDistance.text = distances.joinToString(", ") {
                Formatter.distanceFormat.format(it / 1000.0) + " " + itemView.resources.getString(R.string.km)
            }
            itemBinding.tvEventDistance.visibility = if (distances.isEmpty()) View.GONE else View.VISIBLE

            itemBinding.root.setOnClickListener {
                onRaceEventItemClickListener.onRaceEventItemClick(raceEvent)
            }
        }

        private fun formatDate(date: String?): String? {
            // An empty or missing date gives null. A string the server format cannot parse is
            // shown as it is.
            if (date.isNullOrEmpty()) return null
            return try {
                Formatter.dateTimeSecServerFormat.parse(date)?.let { Formatter.dateFormat.format(it) }
            } catch (e: Exception) {
                date
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemBinding = ItemRaceEventBinding.inflate(inflater, parent, false)
        return ItemViewHolder(itemBinding)
    }

    override fun getItemCount(): Int {
        return if (isExpanded) raceEvents.size else minOf(raceEvents.size, collapsedEventsCount)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bindItems(raceEvents[position])
    }

    interface OnRaceEventItemClickListener {
        fun onRaceEventItemClick(raceEvents: RaceEvent)
    }
}
