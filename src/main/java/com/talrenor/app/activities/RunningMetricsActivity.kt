/*
 * Shows a running training's elapsed time, distance, average tempo and current tempo on a watch,
 * with data that comes from a connected node over the Wearable data layer. On create it looks up
 * the connected nodes and sends "/get-running-training" to the first one; the reply and the
 * start/stop notices are handled in onMessageReceived. While the activity is resumed,
 * onDataChanged takes live metric updates and the training state as data items. Every assignment
 * to runningMetricsServiceState rebuilds the bottom drawer menu and starts or stops a one-second
 * timer that redraws the elapsed time from startMeasureDate. Start and stop requests are sent as
 * urgent data items that carry the current timestamp.
 */
package com.talrenor.app.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.wearable.view.WearableDialogHelper
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.wear.ambient.AmbientModeSupport
import androidx.wear.widget.drawer.WearableActionDrawerView

import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.DataMapItem
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable
import com.google.gson.Gson
import com.talrenor.app.DataLayerListenerService
import com.talrenor.app.R
import com.talrenor.app.common.Formatter
import com.talrenor.app.common.LocaleHelper
import com.talrenor.app.common.Settings
import com.talrenor.app.objects.RunningTraining

import java.io.Serializable
import java.util.Date
import java.util.Timer
import java.util.TimerTask

class RunningMetricsActivity: SimpleRunWearableActivity(),
    MenuItem.OnMenuItemClickListener,
    DataClient.OnDataChangedListener,
    AmbientModeSupport.AmbientCallbackProvider {

    private val TAG = "MY_TAG"
    private var mAmbientController: AmbientModeSupport.AmbientController? = null
    private var container: LinearLayout? = null
    private var bottomActionDrawer: WearableActionDrawerView? = null
    private var tvTime: TextView? = null
    private var tvDistance: TextView? = null
    private var tvTempo: TextView? = null
    private var tvActualTempo: TextView? = null
    private var llActualTempo: LinearLayout? = null
    private var progressBar: ProgressBar? = null
    private var emtyTextView: TextView? = null
    /**
     * Id of the first connected node; it is the target of data requests and is also handed to the
     * track screen.
     */
    private var nodeId: String? = null
    /**
     * Last training parsed from a "/get-running-training" reply; null until the first reply
     * arrives.
     */
    private var training: RunningTraining? = null
    private var timer: Timer? = null
    private var timerTask: UpdateTimerTask? = null
    private val mActiveModeUpdateHandler: Handler = ActiveModeUpdateHandler()
    /**
     * Epoch milliseconds from which the displayed elapsed time is counted; it is reset locally on
     * training fetch and start, and overwritten by incoming data items.
     */
    private var startMeasureDate: Long = Date().time

    /**
     * The setter runs on every assignment, even of the same value, so each state notice
     * re-inflates the menu and calls startTimer or stopTimer.
     */
    private var runningMetricsServiceState: RunningMetricsServiceState = RunningMetricsServiceState.stopped
        set(value) {
            field = value
            updateBottomActionDrawer()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_running_metrics)

        container = findViewById(R.id.container)
        progressBar = findViewById(R.id.progressBar)
        emtyTextView = findViewById(R.id.tvEmptyView)
        tvTime = findViewById(R.id.tvTime)
        tvDistance = findViewById(R.id.tvDistance)
        tvTempo = findViewById(R.id.tvTempo)
        tvActualTempo = findViewById(R.id.tvActualTempo)
        llActualTempo = findViewById(R.id.llActualTempo)

        bottomActionDrawer = findViewById(R.id.bottom_action_drawer)
        bottomActionDrawer?.setOnMenuItemClickListener(this)
        // Peeking leaves the drawer partly visible so the start/stop actions can be reached.
        bottomActionDrawer?.controller?.peekDrawer()

        // Starts the node lookup; the views stay in their layout state until the callback decides
        // between data and the empty message.
        checkConnectionRequestData()
    }

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.mStart -> {
                requestStartTraining()
            }
            R.id.mStop -> {
                showStopDialog()
            }
            R.id.mTrack -> {
                val intent = Intent(this, RunningTrackActivity::class.java)
                intent.putExtra("training", training as Serializable?)
                intent.putExtra("nodeId", nodeId)
                startActivity(intent)
            }
        }

        // Re-peeks after any item click so the drawer returns to its peeking state.
        bottomActionDrawer?.controller?.peekDrawer()

        return true
    }

    private fun updateBottomActionDrawer() {
        val menu = bottomActionDrawer?.menu
        // Clearing first keeps the items of the previous state from staying next to the newly
        // inflated ones.
        menu?.clear()

        when (runningMetricsServiceState) {
            RunningMetricsServiceState.started -> {
                menuInflater.inflate(R.menu.running_metrics_running, menu)
                llActualTempo?.visibility = View.VISIBLE
                // startTimer does nothing if a task already exists, so repeated "started" notices
                // don't add more ticking tasks.
                startTimer()
            }
            RunningMetricsServiceState.stopped -> {
                menuInflater.inflate(R.menu.running_metrics_stopped, menu)
                llActualTempo?.visibility = View.GONE
                stopTimer()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // The data listener is active only between resume and pause, so data items changed while
        // paused are not delivered here.
        Wearable.getDataClient(this).addListener(this);
    }

    override fun onPause() {
        super.onPause()

        Wearable.getDataClient(this).removeListener(this);
    }

    private fun startTimer() {
        if (timer == null) {
            timer = Timer()
        }

        // Scheduling happens only when no task exists; delay 0 redraws at once and then every 1000
        // ms on the Timer's own thread.
        if (timerTask == null) {
            timerTask = UpdateTimerTask()
            timer?.schedule(timerTask, 0, 1000)
        }
    }

    private fun stopTimer() {
        // Both references are nulled because a cancelled Timer or TimerTask cannot be scheduled
        // again, so the next startTimer builds new ones.
        timerTask?.cancel()
        timerTask = null

        timer?.cancel()
        timer?.purge()
        timer = null
    }

    private fun checkConnectionRequestData() {
        val activity = this

        // The callback receives a pair: first is the node list and second is a lookup error, and
        // each is handled if present.
        DataLayerListenerService.getNodes(activity) { nodes ->
            // Connected nodes
            nodes.first?.also {
                // An empty node list shows the same "no connection" view as a failed lookup.
                if (it.isEmpty()) {
                    progressBar?.visibility = View.GONE
                    container?.visibility = View.GONE
                    emtyTextView?.text = getString(R.string.no_connect_any_node)
                    emtyTextView?.visibility = View.VISIBLE
                    bottomActionDrawer?.controller?.closeDrawer()
                } else {
                    container?.visibility = View.VISIBLE
                    emtyTextView?.visibility = View.GONE

                    // When several nodes are connected, only the first one is used.
                    nodeId = it.first().id
                    requestData()
                }
            }

            // Nodes lookup failed
            nodes.second?.also {
                progressBar?.visibility = View.GONE
                container?.visibility = View.GONE
                emtyTextView?.text = getString(R.string.no_connect_any_node)
                emtyTextView?.visibility = View.VISIBLE
                bottomActionDrawer?.controller?.closeDrawer()
            }
        }
    }

    private fun requestData() {
        val activity = this

        Wearable.getMessageClient(activity)
            .sendMessage(nodeId ?: "", "/get-running-training", byteArrayOf())
            .addOnSuccessListener {
                Log.d(TAG, "Message sent success")
            }
            .addOnFailureListener {
                Log.d(TAG, "Message sent error: ${it.message}")
                progressBar?.visibility = View.GONE
                Toast.makeText(activity, it.message, Toast.LENGTH_LONG).show()
            }
    }

    private fun requestStartTraining() {
        val activity = this

        val request = PutDataMapRequest.create("/start-running-metrics").apply {
            // The timestamp makes each put differ from the previous one, so the data layer reports
            // a change even for repeated requests.
            dataMap.putLong("timestamp", Date().time)
        }.asPutDataRequest()
        // Urgent items are synced right away instead of being batched.
        request.setUrgent()

        Wearable.getDataClient(activity)
            .putDataItem(request).addOnSuccessListener {
                Log.d(TAG, "Data sended success: ${it.uri}")
            }.addOnFailureListener {
                progressBar?.visibility = View.GONE
                Toast.makeText(activity, it.message, Toast.LENGTH_LONG).show()
                Log.d(TAG, "Data sended error: ${it.message}")
            }
    }

    private fun showStopDialog() {
        val activity = this
        val builder = WearableDialogHelper.DialogBuilder(this).apply {
            setTitle(getString(R.string.attention))
            setMessage(getString(R.string.stop_training_question))
            // "No" is wired to the positive button and does nothing; only the negative "yes"
            // button sends the stop request.
            setPositiveButton(getString(R.string.no)) { _, _ -> }
            setNegativeButton(getString(R.string.yes)) { _, _ ->
                activity.requestStopTraining()
            }
        }
        builder.show()
    }

    private fun requestStopTraining() {
        val activity = this

        val request = PutDataMapRequest.create("/stop-running-metrics").apply {
            dataMap.putLong("timestamp", Date().time)
        }.asPutDataRequest()
        request.setUrgent()

        Wearable.getDataClient(activity)
            .putDataItem(request).addOnSuccessListener {
                Log.d(TAG, "Data sended success: ${it.uri}")
            }.addOnFailureListener {
                progressBar?.visibility = View.GONE
                Toast.makeText(activity, it.message, Toast.LENGTH_LONG).show()
                Log.d(TAG, "Data sended error: ${it.message}")
            }
    }

    override fun getAmbientCallback(): AmbientModeSupport.AmbientCallback {
        // Each call returns a new callback with no overridden methods, so ambient mode uses the
        // default behaviour.
        return RunningMetricsAmbientCallback()
    }

    override fun onMessageReceived(messageEvent: MessageEvent) {
        super.onMessageReceived(messageEvent)

        Log.d(TAG, "onMessageReceived RunningMetricsActivity: $messageEvent")

        when (messageEvent.path) {
            "/get-running-training" -> {
                // The payload is JSON decoded as a string; if Gson yields null, nothing is
                // updated, but the progress bar is still hidden below.
                Gson().fromJson(messageEvent.data.decodeToString(), RunningTraining::class.java)?.let { training ->
                    this.training = training
                    startMeasureDate = Date().time

                    // Only the first metric entry is shown; with an empty list, distance and tempo
                    // keep their previous text.
                    training.metrics.firstOrNull()?.let {
                        // Tempo in milliseconds is shown through a zero-offset calendar
                        val calendarWithZeroOffset = Formatter.calendarWithZeroOffset
                        // Tempo is a duration in milliseconds, e.g. 330000 is 5 min 30 s, rendered
                        // through timeFormat.
                        calendarWithZeroOffset.timeInMillis = it.tempo.toLong()

                        runOnUiThread {
                            tvTime?.text = Formatter.fullTimeFormat.format(Date(training.time))
                            tvTempo?.text = Formatter.timeFormat.format(calendarWithZeroOffset.time)
                            tvDistance?.text = Formatter.trainingDistanceFormat.format(it.distance / 1000)
                        }
                    }
                }
                // The current-tempo row is hidden for a fetched training, whether or not parsing
                // succeeded.
                llActualTempo?.visibility = View.GONE
                progressBar?.visibility = View.GONE
            }
            "/stop-running-metrics" -> {
                // Setting stopped cancels the timer; re-fetching then shows the training's final
                // values.
                runningMetricsServiceState = RunningMetricsServiceState.stopped
                checkConnectionRequestData()
            }
            "/start-running-metrics" -> {
                // Display values are reset before the state change, whose setter then starts the
                // one-second refresh from this new start time.
                startMeasureDate = Date().time
                updateTimerText()
                tvDistance?.text = "0"
                tvTempo?.text = "00:00"
                tvActualTempo?.text = "00:00"
                runningMetricsServiceState = RunningMetricsServiceState.started
            }
            "get-language" -> {
                Log.d(TAG, messageEvent.data.decodeToString())
                // The payload is used as the locale string; the flag is set before recreate()
                // rebuilds the activity in the new language.
                LocaleHelper.setLocale(this, messageEvent.data.decodeToString())
                Settings.languageDidChange = true
                recreate()
            }
        }
    }

    override fun onDataChanged(eventBuffer: DataEventBuffer) {
         Log.d(TAG, "onDataChanged RunningMetricsActivity: $eventBuffer")

        for (event in eventBuffer) {
            Log.d(TAG, "type: ${event.type}")
            Log.d(TAG, "data: ${event.dataItem.uri}")

            // Data items are dispatched by URI path; other paths are ignored.
            when (event.dataItem.uri.path) {
                "/running-metrics-did-update" -> {
                    val dataMap = DataMapItem.fromDataItem(event.dataItem).dataMap
                    // The sender's start time replaces the local one so the ticking elapsed time
                    // matches the other side; a missing key reads as 0.
                    startMeasureDate = dataMap.getLong("startMeasureDate")
                    val distance = dataMap.getFloat("distance")
                    val tempo = dataMap.getFloat("tempo")
                    val actualTempo = dataMap.getFloat("actualTempo")

                    runOnUiThread {
                        // Distance is divided by 1000 before formatting, e.g. 5230f becomes 5.23.
                        tvDistance?.text = Formatter.trainingDistanceFormat.format(distance / 1000)

                        // Tempo values in milliseconds are shown through a zero-offset calendar
                        val calendarWithZeroOffset = Formatter.calendarWithZeroOffset
                        // The one shared calendar is set, formatted, then set again, so both
                        // tempos must be formatted in this order inside the same block.
                        calendarWithZeroOffset.timeInMillis = tempo.toLong()
                        tvTempo?.text = Formatter.timeFormat.format(calendarWithZeroOffset.time)
                        calendarWithZeroOffset.timeInMillis = actualTempo.toLong()
                        tvActualTempo?.text = Formatter.timeFormat.format(calendarWithZeroOffset.time)
                    }
                }
                "/running-metrics-training-state" -> {
                    val dataMap = DataMapItem.fromDataItem(event.dataItem).dataMap
                    startMeasureDate = dataMap.getLong("startMeasureDate");
                    // A missing flag reads as false, which moves the screen to the stopped state.
                    val isTrainingRunnung = dataMap.getBoolean("isTrainingRunnung", false)

                    if (isTrainingRunnung) {
                        runningMetricsServiceState = RunningMetricsServiceState.started
                    } else {
                        runningMetricsServiceState = RunningMetricsServiceState.stopped
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Cancels the timer so its thread stops redrawing views after destruction.
        stopTimer()

        if (runningMetricsServiceState == RunningMetricsServiceState.stopped) {
            requestStopTraining()
        }
    }

    private fun updateTimerText() {
        // The timer calls this from its background thread, so the view update is posted to the UI
        // thread.
        runOnUiThread {
            // The difference is in milliseconds despite the name, e.g. 65000 for 65 s, and is
            // formatted as a Date that far from the epoch.
            val measureSeconds = Date().time - startMeasureDate
            tvTime?.text = Formatter.fullTimeFormat.format(Date(measureSeconds))
        }
    }

    class RunningMetricsAmbientCallback: AmbientModeSupport.AmbientCallback()

    /**
     * Inner class so that run() can call the activity's updateTimerText; it runs on the Timer
     * thread.
     */
    inner class UpdateTimerTask: TimerTask() {
        override fun run() {
            updateTimerText()
        }
    }

    class ActiveModeUpdateHandler: Handler(Looper.getMainLooper())
}
