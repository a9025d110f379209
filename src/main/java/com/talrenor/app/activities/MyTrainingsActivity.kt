/*
 * Lists timer trainings received from the connected node in a round-scrolling Wear list and opens
 * the timer screen for a tapped training. onCreate looks up nodes and asks the first one for the
 * trainings, and the reply comes back as a message on the same path. Gson parses it into the
 * adapter, which also tracks which training is running. Start and stop messages only change that
 * running id and refresh rows. Messages are received only between onResume and onPause, while the
 * activity is registered with the message client, and the stored node lets each later resume fetch
 * the list again.
 */
package com.talrenor.app.activities

import android.content.Intent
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
import com.talrenor.app.adapters.MyTrainingsItemAdapter
import com.talrenor.app.common.LocaleHelper
import com.talrenor.app.common.Settings
import com.talrenor.app.objects.TimerTraining
import com.talrenor.app.objects.TimerTrainingStopData
import com.talrenor.app.objects.TimerTrainingsList
import java.io.Serializable

class MyTrainingsActivity : SimpleRunWearableActivity(), MyTrainingsItemAdapter.OnTrainingClickListener {

    private var progressBar: ProgressBar? = null
    private var emtyTextView: TextView? = null
    private var timerTrainingsList: WearableRecyclerView? = null

    /**
     * Created with this activity as its click listener, so taps arrive in onTrainingClick.
     */
    private var adapter = MyTrainingsItemAdapter(this)
    /**
     * Stays null until a lookup returns at least one node; only the first node is ever used.
     */
    private var node: Node? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_trainings)

        progressBar = findViewById<ProgressBar>(R.id.progressBar)
        emtyTextView = findViewById<TextView>(R.id.tvEmptyView)

        timerTrainingsList = findViewById<WearableRecyclerView>(R.id.myTrainings)?.apply {
            layoutManager = WearableLinearLayoutManager(this@MyTrainingsActivity, MainActivity.CustomScrollingLayoutCallback())

            isEdgeItemsCenteringEnabled = true
            isCircularScrollingGestureEnabled = true
            // Touches in the outer half of the screen radius start circular scrolling, and 90
            // degrees of rotation scroll one screen height.
            bezelFraction = 0.5f
            scrollDegreesPerScreen = 90f
            adapter = this.adapter
        }

        // Attached outside the apply block, where adapter refers to this activity's field rather
        // than the list's own property.
        timerTrainingsList?.adapter = adapter

        // On the first resume the lookup has usually not finished, so node is still null and
        // onResume sends no duplicate request.
        checkConnectionRequestData()
    }

    override fun onResume() {
        super.onResume()
        // Registration lasts only while the activity is resumed; replies that arrive while it is
        // paused are not received.
        Wearable.getMessageClient(this).addListener(this)

        // Fetches the list again on each resume once a node is known, so changes made on the other
        // device appear.
        node?.let { requestData(it) }
    }

    override fun onPause() {
        super.onPause()

        Wearable.getMessageClient(this).removeListener(this)
    }

    private fun checkConnectionRequestData() {
        DataLayerListenerService.getNodes(this) {
            val result = it.first
            if (result != null) {
                node = result.firstOrNull()
                // An empty node list and a lookup error both hide the spinner and show the same
                // no-connection text.
                if (result.isEmpty()) {
                    progressBar?.visibility = View.GONE
                    emtyTextView?.text = getString(R.string.no_connect_any_node)
                    emtyTextView?.visibility = View.VISIBLE
                } else {
                    emtyTextView?.visibility = View.GONE
                    requestData(result.first())
                }
            }

            if (it.second != null) {
                progressBar?.visibility = View.GONE
                emtyTextView?.text = getString(R.string.no_connect_any_node)
                emtyTextView?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Success only means the message was sent; the trainings come later through onMessageReceived
     * on the same path.
     */
    private fun requestData(node: Node) {
        val pingResponse = Wearable.getMessageClient(this)
            .sendMessage(node.id, DataLayerListenerService.GET_MY_TRAININGS_PATH, byteArrayOf())
        pingResponse.addOnSuccessListener {
            Log.d("MY_TAG", "Message sent success")
        }
        // A send failure hides the spinner and shows the error as a toast, but leaves the empty
        // text as it was.
        pingResponse.addOnFailureListener {
            Log.d("MY_TAG", "Message sent error: ${it.message}")
            progressBar?.visibility = View.GONE
            Toast.makeText(this, it.message, Toast.LENGTH_LONG).show()
        }
    }

    override fun onMessageReceived(messageEvent: MessageEvent) {
        super.onMessageReceived(messageEvent)
        Log.d("MY_TAG", "onMessageReceived: $messageEvent")

        when (messageEvent.path) {
            DataLayerListenerService.GET_MY_TRAININGS_PATH -> {
                val gson = Gson()
                val result = gson.fromJson(messageEvent.data.decodeToString(), TimerTrainingsList::class.java)
                // Gson returns null for an empty body, and then the adapter keeps its previous
                // data.
                if (result != null) {
                    adapter.runningTrainingId = result.runningTrainingId
                    adapter.trainings = result.timerTrainings
                }

                progressBar?.visibility = View.GONE

                // Checked even when parsing gave null, so an empty earlier list still shows the
                // no-trainings text.
                if (adapter.trainings.isEmpty()) {
                    emtyTextView?.apply {
                        text = getString(R.string.no_my_trainings)
                        visibility = View.VISIBLE
                    }
                } else {
                    emtyTextView?.visibility = View.GONE
                }
            }
            DataLayerListenerService.STOP_TIMER_INTERVAL_PATH -> {
                val gson = Gson()
                val result =
                    gson.fromJson(messageEvent.data.decodeToString(), TimerTrainingStopData::class.java)
                if (result != null) {
                    // -1 marks that no training is running.
                    adapter.runningTrainingId = -1
                    // indexOf relies on TimerTraining equality; if the stopped training is not
                    // found, every row is redrawn instead of one.
                    val index = adapter.trainings.indexOf(result.training)
                    if (index == -1) {
                        adapter.notifyDataSetChanged()
                    } else {
                        adapter.notifyItemChanged(index)
                    }
                }
            }
            DataLayerListenerService.START_TIMER_INTERVAL_PATH -> {
                val gson = Gson()
                val result = gson.fromJson(messageEvent.data.decodeToString(), TimerTraining::class.java)
                if (result != null) {
                    // The started training becomes the running one. Its row is found the same way
                    // as for a stop, or else all rows are redrawn.
                    adapter.runningTrainingId = result.id
                    val index = adapter.trainings.indexOf(result)
                    if (index == -1) {
                        adapter.notifyDataSetChanged()
                    } else {
                        adapter.notifyItemChanged(index)
                    }
                }
            }
            DataLayerListenerService.GET_LANGUAGE_PATH -> {
                // The locale is applied and the change is flagged before recreate rebuilds the
                // screen, so the new views use the new language.
                LocaleHelper.setLocale(this, messageEvent.data.decodeToString())
                Settings.languageDidChange = true
                recreate()
            }
        }
    }

    override fun onTrainingClick(training: TimerTraining) {
        val intent = Intent(this, TimerIntervalActivity::class.java)
        // The training goes in as a Serializable extra under the key "training", which the timer
        // screen must read with the same key.
        intent.putExtra("training", training as Serializable)
        startActivity(intent)
    }

}
