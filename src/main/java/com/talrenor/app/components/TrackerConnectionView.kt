/*
 * Shows one tracker connection's image and name and reports taps on its disconnect button.
 * Assigning trackerConnection redraws the row. The click handler reads that property at tap time,
 * so the listener gets whichever connection is bound at that moment, or null if none is.
 */
package com.talrenor.app.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.talrenor.app.adapters.tracker.TrackerConnectionsItemAdapter
import com.talrenor.app.databinding.ItemTrackerConnectionViewBinding
import com.talrenor.app.objects.TrackerConnection
import com.squareup.picasso.Picasso

class TrackerConnectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val binding = ItemTrackerConnectionViewBinding.inflate(LayoutInflater.from(context), this, true)

    var onTrackerConnectionClickListener: TrackerConnectionsItemAdapter.OnTrackerConnectionClickListener? = null

    init {
        binding.btnDisconnect.setOnClickListener {
            onTrackerConnectionClickListener?.onTrackerConnectionClick(trackerConnection)
        }
    }

    var trackerConnection: TrackerConnection? = null
        set(value) {
            field = value

            Picasso.get()
                .load(value?.image?.url)
                .into(binding.ivTrackerImage)

            binding.tvTrackerName.text = value?.name

            // The same connection is kept on the button's tag as well as in the backing field.
            binding.btnDisconnect.tag = value
        }
}
