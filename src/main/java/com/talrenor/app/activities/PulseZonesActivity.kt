/*
 * Shows a watch list of pulse zones fetched from a connected node over the Wearable data layer.
 * onCreate sets up the curved list and starts the node lookup. checkConnectionRequestData then
 * either sends a request to the first node or shows the no-connection text. The reply arrives in
 * onMessageReceived on the same path, is parsed from JSON with Gson and handed to the adapter; the
 * progress bar and empty text follow each stage. A "get-language" message instead switches the
 * locale and recreates the activity.
 */
package com.talrenor.app.activities

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.wear.widget.WearableLinearLayoutManager
import androidx.wear.widget.WearableRecyclerView
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.Wearable
import com.google.gson.Gson
import com.talrenor.app.DataLayerListenerService
import com.talrenor.app.R
import com.talrenor.app.adapters.PulseZoneItemAdapter
import com.talrenor.app.common.LocaleHelper
import com.talrenor.app.common.Settings
import com.talrenor.app.objects.PulseZone
import com.talrenor.app.objects.PulseZonesList

class PulseZonesActivity : SimpleRunWearableActivity() {
    /**
     * Starts empty and is attached to the list only after a pulse-zone reply arrives.
     */
    private var adapter = PulseZoneItemAdapter()
    private var pulseZonesList: WearableRecyclerView? = null
    private var progressBar: ProgressBar? = null
    private var emtyTextView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pulse_zones)

        progressBar = findViewById(R.id.progressBar)
        emtyTextView = findViewById(R.id.tvEmptyView)

        pulseZonesList = findViewById(R.id.pulseZones)
        pulseZonesList?.let{
            it.layoutManager =
                WearableLinearLayoutManager(this, MainActivity.CustomScrollingLayoutCallback())
            it.isEdgeItemsCenteringEnabled = true
            it.isCircularScrollingGestureEnabled = true
            // A circular bezel gesture of 90 degrees scrolls one screen, with half the radius
            // counted as bezel.
            it.bezelFraction = 0.5f
            it.scrollDegreesPerScreen = 90f
            it.adapter = it.adapter
        }

        checkConnectionRequestData()
    }

    private fun checkConnectionRequestData(){
        // The callback's pair holds the node list in first and an error in second. Both are
        // checked separately, so an error still shows the no-connection text even when nodes came
        // back.
        DataLayerListenerService.getNodes(this){
            val nodes = it.first
            if (nodes != null) {
                if (nodes.isNotEmpty()){
                    emtyTextView?.visibility = View.GONE
                    // Only the first node is asked. The progress bar stays visible until a reply
                    // or a send failure.
                    requestData(nodes.first())
                } else {
                    progressBar?.visibility = View.GONE
                    emtyTextView?.text = getString(R.string.no_connect_any_node)
                    emtyTextView?.visibility = View.VISIBLE
                }
            }
            if (it.second != null){
                progressBar?.visibility = View.GONE
                emtyTextView?.text = getString(R.string.no_connect_any_node)
                emtyTextView?.visibility = View.VISIBLE
            }
        }
    }

    private fun requestData(node: Node){
        // The payload is empty, so the path alone names the request. The answer is handled under
        // the same path in onMessageReceived.
        Wearable.getMessageClient(this)
            .sendMessage(node.id, "get-pulse-zones", ByteArray(0))
            .addOnSuccessListener {
                Log.d("MY_TAG", "Message sent success")
            }
            .addOnFailureListener {
                Log.d("MY_TAG", "Message sent error: ${it.message}")
                progressBar?.visibility = View.GONE
                Toast.makeText(this, it.message, Toast.LENGTH_LONG).show()
            }
    }

    override fun onMessageReceived(messageEvent: MessageEvent) {
        super.onMessageReceived(messageEvent)
        Log.d("MY_TAG", "onMessageReceived: $messageEvent")
        when(messageEvent.path){
            "get-language"->{
                // The payload is decoded as UTF-8 text and used as the locale tag. The flag is set
                // before recreate() so the rebuilt activity can see it.
                LocaleHelper.setLocale(this, messageEvent.data.decodeToString())
                Settings.languageDidChange = true
                recreate()
            }
            "get-pulse-zones"->{
                val pulseZonesModel = Gson().fromJson<PulseZonesList>(messageEvent.data.decodeToString(),
                    PulseZonesList::class.java)
                // fromJson yields null for empty input, and in that case the adapter keeps its
                // previous zones.
                pulseZonesModel?.let {
                    adapter.setZones(it.pulseZones.toMutableList() as ArrayList<PulseZone>)
                    pulseZonesList?.adapter = adapter
                }
                progressBar?.visibility = View.GONE
                // Checking adapter.zones covers both an empty list in the reply and a reply that
                // did not parse.
                if (adapter.zones.isEmpty()){
                    emtyTextView?.text = getString(R.string.no_pulse_zones)
                    emtyTextView?.visibility = View.VISIBLE
                } else {
                    emtyTextView?.visibility = View.GONE
                }
            }
        }
    }
}
