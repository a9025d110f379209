/*
 * Shows a list of trackers, each row with an image and a name, and passes the tapped row's
 * TrackerConnection to the listener given at construction. The caller replaces the whole list
 * through setConnections, which redraws every row.
 */
package com.talrenor.app.adapters.tracker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.talrenor.app.databinding.ItemTrackerConnectionViewBinding
import com.talrenor.app.objects.TrackerConnection

/** Trackers the user can connect: a row per tracker; a tap asks to connect it. */
class TrackerConnectionsItemAdapter(
    val onTrackerConnectionClickListener: OnTrackerConnectionClickListener,
) : RecyclerView.Adapter<TrackerConnectionsItemAdapter.ItemViewHolder>() {

    /**
     * The adapter keeps its own list: setConnections copies the items in, so later changes to the
     * caller's list don't reach the rows until setConnections is called again.
     */
    private val connections: ArrayList<TrackerConnection> = arrayListOf()

    /**
     * Clearing before adding makes each call a replacement rather than an append, and an empty
     * list leaves no rows.
     */
    fun setConnections(newConnections: ArrayList<TrackerConnection>) {
        connections.clear()
        connections.addAll(newConnections)
        notifyDataSetChanged()
    }

    inner class ItemViewHolder(private val itemBinding: ItemTrackerConnectionViewBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        fun bindItems(connection: TrackerConnection) {
            Picasso.get().load(connection.image?.url).into(itemBinding.ivTrackerImage)
            itemBinding.tvTrackerName.text = connection.name
            // The disconnect button is hidden on every bind in this list, so the only tap target
            // is the whole row.
            itemBinding.btnDisconnect.visibility = View.GONE
            itemBinding.root.setOnClickListener { onTrackerConnectionClickListener.onTrackerConnectionClick(connection) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(ItemTrackerConnectionViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = connections.size

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) = holder.bindItems(connections[position])

    interface OnTrackerConnectionClickListener {
        // The parameter is nullable, but this adapter only ever passes the non-null item bound to
        // the row.
        fun onTrackerConnectionClick(connection: TrackerConnection?)
    }
}
