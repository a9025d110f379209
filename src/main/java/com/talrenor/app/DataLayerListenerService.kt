/*
 * Receives Wear data-layer events and messages on the watch and holds the message path constants
 * and a node lookup helper used across the app. Incoming messages are routed by path, but only the
 * language path is acted on here: its text payload is stored in Settings and then applied through
 * LocaleHelper. Data-change events are only logged. getNodes turns the node client's asynchronous
 * task into a single callback that receives either the node list or the exception.
 */
package com.talrenor.app

import android.content.Context
import android.util.Log
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.Wearable
import com.google.android.gms.wearable.WearableListenerService
import com.talrenor.app.common.LocaleHelper
import com.talrenor.app.common.Settings

class DataLayerListenerService : WearableListenerService() {

    companion object {

        /**
         * The first two paths have no leading slash, unlike the rest, so senders and receivers
         * must use these constants exactly as written.
         */
        const val GET_LANGUAGE_PATH = "get-language"
        const val GET_PULSE_ZONES_PATH = "get-pulse-zones"
        const val GET_RUNNING_METRICS_PATH = "/get-running-metrics"
        const val START_RUNNING_METRICS_PATH = "/start-running-metrics"
        const val GET_RUNNING_METRICS_STATE_PATH = "/running-metrics-training-state"
        const val STOP_RUNNING_METRICS_PATH = "/stop-running-metrics"
        const val GET_MY_TRAININGS_PATH = "/get-my-trainings"
        const val INTERVAL_PROGRESS_DID_UPDATE_PATH = "/interval-progress-did-update"
        const val GET_RUNNING_TRAINING_PATH = "/get-running-training"
        const val PAUSE_TIMER_INTERVAL_PATH = "/pause-timer-interval"
        const val STOP_TIMER_INTERVAL_PATH = "/stop-timer-interval"
        const val START_TIMER_INTERVAL_PATH = "/start-timer-interval"
        const val GET_TIMER_INTERVALS_PATH = "/get-timer-intervals"
        const val GET_TIMER_TRAINING_STATE_PATH = "/get-timer-training-state"
        const val RUNNING_METRICS_DID_UPDATE_PATH = "/running-metrics-did-update"
        const val RUNNING_METRICS_GET_LOCATION_PATH = "/running-metrics-get-location"

        /**
         * Exactly one of the two task listeners fires, so completion runs once, with either the
         * list set and the error null, or the reverse; with no executor given, Play services
         * delivers it on the main thread.
         */
        fun getNodes(context: Context, completion: (Pair<List<Node>?, Exception?>) -> Unit) {
            val nodeListResponse = Wearable.getNodeClient(context)
                .connectedNodes

            nodeListResponse.addOnSuccessListener {
                Log.d("MY_TAG", "Nodes getted success")
                completion(Pair(it, null))
            }

            nodeListResponse.addOnFailureListener {
                Log.d("MY_TAG", "Nodes getted error: ${it.message}")
                completion(Pair(null, it))
            }
        }

    }

    override fun onDataChanged(eventBuffer: DataEventBuffer) {
        super.onDataChanged(eventBuffer)
        Log.d("MY_TAG", "onDataChanged [WATCH SERVICE]: $eventBuffer")

        // The events are only logged; no data item is read or stored.
        for (event in eventBuffer) {
            Log.d("MY_TAG", "type: ${event.type}")
            Log.d("MY_TAG", "uri: ${event.dataItem.uri}")
        }

    }

    override fun onMessageReceived(messageEvent: MessageEvent) {
        super.onMessageReceived(messageEvent)
        Log.d("MY_TAG", "onMessageReceived [WATCH SERVICE]: $messageEvent")

        // Every path other than the language path is ignored by this service.
        when (messageEvent.path) {
            GET_LANGUAGE_PATH -> {
                // decodeToString reads the bytes as UTF-8, so the sender must encode the language
                // code that way.
                val result = messageEvent.data.decodeToString()
                Log.d("MY_TAG", result)
                // The code is saved before the locale is applied, so it is kept even if applying
                // it has no visible effect yet.
                Settings.language = result
                LocaleHelper.setLocale(this, result)
            }
        }

    }

}
