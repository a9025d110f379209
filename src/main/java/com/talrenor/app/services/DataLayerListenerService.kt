/*
 * Bridges the phone app and a connected wearable over the Wearable Data Layer. The watch writes
 * data items whose URI host is its node ID and whose path names an action, and it sends messages
 * whose path names a request; onDataChanged and onMessageReceived dispatch both by path. Requests
 * for trainings, intervals, pulse zones and language get replies as Gson JSON or raw bytes, after
 * database reads on GlobalScope where needed. Control actions on the timer-interval and
 * running-metrics services share one action field: it is set just before bindService and read in
 * the matching ServiceConnection, which acts once, may publish state as an urgent data item, then
 * unbinds.
 */
package com.talrenor.app.services

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.DataMapItem
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable
import com.google.android.gms.wearable.WearableListenerService
import com.google.gson.Gson
import com.talrenor.app.SimpleRunApplication
import com.talrenor.app.common.Settings
import com.talrenor.app.objects.PulseZone
import com.talrenor.app.objects.PulseZonesList
import com.talrenor.app.objects.RunningTraining
import com.talrenor.app.objects.RunningTrainingMetric
import com.talrenor.app.objects.TimerTraining
import com.talrenor.app.objects.TimerTrainingInterval
import com.talrenor.app.objects.TimerTrainingsList
import java.util.Date
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DataLayerListenerService : WearableListenerService() {

    /**
     * Database taken from the application object; every DAO read shown in this class runs inside a
     * GlobalScope coroutine, not on the caller's thread.
     */
    private val db = SimpleRunApplication.database

    /**
     * Paths shared with the watch side, which must use identical strings or the when blocks below
     * stop matching. GET_PULSE_ZONES_PATH and GET_LANGUAGE_PATH are used here only as message
     * paths, never as data item paths.
     */
    companion object {
        /**
         * The start, pause, stop, state and intervals paths in this group arrive as data item
         * paths handled in onDataChanged.
         */
        const val INTERVAL_PROGRESS_DID_UPDATE_PATH = "/interval-progress-did-update"
        const val GET_TIMER_TRAINING_STATE_PATH = "/get-timer-training-state"
        const val PAUSE_TIMER_INTERVAL_PATH = "/pause-timer-interval"
        const val STOP_TIMER_INTERVAL_PATH = "/stop-timer-interval"
        const val START_TIMER_INTERVAL_PATH = "/start-timer-interval"
        const val GET_TIMER_INTERVALS_PATH = "/get-timer-intervals"

        /**
         * Start, stop and state arrive as data items, while GET_RUNNING_METRICS_PATH arrives as a
         * message.
         */
        const val RUNNING_METRICS_DID_UPDATE_PATH = "/running-metrics-did-update"
        const val GET_RUNNING_METRICS_PATH = "/get-running-metrics"
        const val GET_RUNNING_METRICS_STATE_PATH = "/running-metrics-training-state"
        const val STOP_RUNNING_METRICS_PATH = "/stop-running-metrics"
        const val START_RUNNING_METRICS_PATH = "/start-running-metrics"

        const val GET_PULSE_ZONES_PATH = "get-pulse-zones"
        const val GET_MY_TRAININGS_PATH = "/get-my-trainings"
        const val GET_RUNNING_TRAINING_PATH = "/get-running-training"
        const val RUNNING_METRICS_GET_LOCATION_PATH =
            "/running-metrics-get-location"
        const val GET_LANGUAGE_PATH = "get-language"

        /**
         * Pushes the current Settings.language to the first connected node, the same payload
         * sendLanguage returns on request; if the node lookup fails or no node is connected,
         * nothing is sent.
         */
        fun onLanguageDidChange(context: Context) {
            this.getNodes(context){ response ->
                response.first?.firstOrNull()?.also {node ->

                    Wearable.getMessageClient(context).sendMessage(
                        node.id,
                        GET_LANGUAGE_PATH,
                        Settings.language?.encodeToByteArray()
                    ).apply {
                        addOnSuccessListener {
                            Log.d("MY_TAG", "Message sent success")
                        }
                        addOnFailureListener { error ->
                            Log.d("MY_TAG", "Message sent error: ${error.message}")
                        }
                    }
                }
            }
        }

        /**
         * Pushes pulse zones to the first connected node as PulseZonesList JSON, the same payload
         * as getPulseZones; with selectedHeartRate 0 or below the list is empty, so
         * selectedHeartRate = 0 sends a PulseZonesList with no zones.
         */
        fun onPulseZonesCalculated(context: Context) {
            this.getNodes(context){ response ->
                    response.first?.firstOrNull()?.also {node ->
                        var pulseZones = listOf<PulseZone>()
                        if(Settings.selectedHeartRate > 0) {
                            pulseZones = PulseZone.getPulseZones(context)
                        }
                        val pulseZonesList = PulseZonesList(pulseZones)
                        val pulseZonesListJson = Gson().toJson(pulseZonesList)
                        Wearable.getMessageClient(context).sendMessage(
                            node.id,
                            GET_PULSE_ZONES_PATH,
                            pulseZonesListJson?.encodeToByteArray()
                        ).apply {
                            addOnSuccessListener {
                                Log.d("MY_TAG", "Message sent success")
                            }
                            addOnFailureListener { error ->
                                Log.d("MY_TAG", "Message sent error: ${error.message}")
                            }
                        }
                    }
            }
        }

        /**
         * Finds the first connected node, then hands it and the context to a coroutine launched on
         * GlobalScope; with no node, nothing is launched.
         */
        fun onMyTrainingsDidChange(context: Context) {
            this.getNodes(context){ response ->
                response.first?.firstOrNull()?.also{ node ->
                    GlobalScope.launch(
                        block = DataLayerListenerServiceCompanionOnMyTrainingsDidChangeClosure1x1x1(context, node)
                    )
                }
            }
        }

        /**
         * Looks up connected nodes asynchronously and reports through completion once: Pair(nodes,
         * null) on success or Pair(null, error) on failure, so callers test response.first and
         * skip sending when it is null.
         */
        private fun getNodes(context: Context, completion:(response: Pair<List<Node>?, Exception?>) -> Unit){
            Wearable.getNodeClient(context).apply {
                connectedNodes.apply {
                    addOnSuccessListener {
                        Log.d("MY_TAG", "Nodes getted success")
                        completion(Pair(it, null))
                    }
                    addOnFailureListener {
                        Log.d("MY_TAG", "Nodes getted error: ${it.message}")
                        completion(Pair(null, it))
                    }
                }
            }
        }
    }

    /**
     * Handles control requests that the watch writes as data items. Each event URI carries the
     * writing node's ID as host and the action as path; events missing either are skipped, and
     * unknown paths match no branch and have no effect.
     */
    override fun onDataChanged(eventBuffer: DataEventBuffer) {
        super.onDataChanged(eventBuffer)

        Log.d("MY_TAG", "onDataChanged [DEVICE SERVICE]: $eventBuffer")

        for (event in eventBuffer) {

            Log.d("MY_TAG", "type: ${event.type}")
            Log.d("MY_TAG", "data: ${event.dataItem.uri}")

            event.dataItem.uri.host?.also { nodeID ->
                event.dataItem.uri.path?.also { path ->

                    when (path) {
                        START_TIMER_INTERVAL_PATH -> this.startTimerInterval(nodeID)
                        PAUSE_TIMER_INTERVAL_PATH -> this.pauseTimerInterval(nodeID)
                        STOP_TIMER_INTERVAL_PATH -> this.stopTimerInterval(nodeID)
                        GET_TIMER_TRAINING_STATE_PATH -> this.getTimerIntervalState(nodeID)
                        // Only this path reads a payload: the trainingId Long from the item's
                        // DataMap, which selects the training whose intervals are sent back.
                        GET_TIMER_INTERVALS_PATH -> this.getTimerIntervals(
                            nodeID,
                            DataMapItem.fromDataItem(event.dataItem).dataMap.getLong("trainingId")
                        )

                        START_RUNNING_METRICS_PATH -> this.startRunningMetrics(nodeID)
                        STOP_RUNNING_METRICS_PATH -> this.stopRunningMetrics(nodeID)
                        GET_RUNNING_METRICS_STATE_PATH -> this.getRunningMetricsState(nodeID)
                    }
                }
            }
        }
    }

    /**
     * Handles read requests sent as messages; each reply goes back to messageEvent.sourceNodeId,
     * and unmatched paths are ignored.
     */
    override fun onMessageReceived(messageEvent: MessageEvent) {
        super.onMessageReceived(messageEvent)

        Log.d("MY_TAG", "onMessageReceived [DEVICE SERVICE]: $messageEvent")

        when(messageEvent.path) {
            GET_PULSE_ZONES_PATH -> this.getPulseZones(messageEvent.sourceNodeId)
            GET_MY_TRAININGS_PATH -> this.getMyTrainings(messageEvent.sourceNodeId)
            GET_RUNNING_METRICS_PATH -> this.getRunningMetrics(messageEvent.sourceNodeId)
            GET_RUNNING_TRAINING_PATH -> this.getLastRunningTraining(messageEvent.sourceNodeId)
            GET_LANGUAGE_PATH -> this.sendLanguage(messageEvent.sourceNodeId)
        }
    }

    // My trainings service
    private var actionWithTimerIntervalService: ActionWithTimerIntervalService? = null

    /**
     * Connection for TimerIntervalService. The action is read from actionWithTimerIntervalService
     * when the connection is made, so that field must be set before bindService; it is also read
     * by runningMetricsServiceConnection, so a request made before an earlier one connects
     * replaces the earlier action.
     */
    private var timerIntervalServiceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName?, serviceBinder: IBinder?) {
            val timerTrainingServiceBinder = serviceBinder as? TimerIntervalService.TimerIntervalBinder ?: return
            val timerIntervalService = timerTrainingServiceBinder.getService()

            // Start sets startedFromWatch first and starts only when the service already holds a
            // training; start passes true and stop passes false to the service methods.
            when(actionWithTimerIntervalService){
                ActionWithTimerIntervalService.getState -> this@DataLayerListenerService.sendTimerIntervalState(timerIntervalService)
                ActionWithTimerIntervalService.start -> {
                    timerIntervalService.startedFromWatch = true
                    if(timerIntervalService.training != null){ timerIntervalService.startTimerInterval(true) }
                }
                ActionWithTimerIntervalService.pause -> timerIntervalService.pauseTimerInterval()
                ActionWithTimerIntervalService.stop -> timerIntervalService.stopTimerInterval(false)
                else -> {}
            }

            // Unbinds right after the single action, so each bind yields one action and the next
            // request must bind again.
            this@DataLayerListenerService.unbindService(this)
        }

        override fun onServiceDisconnected(arg0: ComponentName?) { }
    }

    /**
     * Reads all timer trainings, then replies with them and the current running training ID.
     */
    private fun getMyTrainings(nodeID: String) {
        GlobalScope.launch {
            val trainings = this@DataLayerListenerService.db.timerTrainingDao.getAll()

            this@DataLayerListenerService.sendMyTrainings(
                nodeID,
                trainings
            )
        }
    }

    /**
     * Wraps the trainings with Settings.runningTrainingId so the watch gets both in one JSON
     * message on GET_MY_TRAININGS_PATH.
     */
    private fun sendMyTrainings(nodeID: String, trainings: List<TimerTraining>) {
        val trainingsList = TimerTrainingsList(
            trainings,
            Settings.runningTrainingId
        )
        val trainingsListJson = Gson().toJson(trainingsList)
        Wearable.getMessageClient(this).sendMessage(
            nodeID,
            GET_MY_TRAININGS_PATH,
            trainingsListJson?.encodeToByteArray()
        ).apply {
            addOnSuccessListener {
                Log.d("MY_TAG", "Message sent success")
            }
            addOnFailureListener { error ->
                Log.d("MY_TAG", "Message sent error: ${error.message}")
            }
        }
    }

    /**
     * Loads the training and replaces its intervals with the rows from the interval DAO before
     * sending; if no training has this ID, nothing is sent and no service is started.
     */
    private fun getTimerIntervals(nodeID: String, trainingId: Long) {
        GlobalScope.launch {
            this@DataLayerListenerService.db.timerTrainingDao.getTrainingById(
                trainingId
            )?.apply {
                this.intervals = this@DataLayerListenerService.db.timerTrainingIntervalDao.getTrainingIntervals(
                    trainingId
                ).toMutableList() as ArrayList<TimerTrainingInterval>

                this@DataLayerListenerService.sendTrainingWithIntervals(
                    nodeID,
                    this
                )
            }
        }
    }

    /**
     * Sends the training with its intervals as JSON and starts TimerIntervalService with that
     * training only after the send succeeds; a failed send leaves the service untouched.
     */
    private fun sendTrainingWithIntervals(nodeID: String, training: TimerTraining) {
        val trainingJson = Gson().toJson(training)
        Wearable.getMessageClient(this).sendMessage(
            nodeID,
            GET_TIMER_INTERVALS_PATH,
            trainingJson?.encodeToByteArray()
        ).apply {
            addOnSuccessListener {
                Log.d("MY_TAG", "Message sent success")
                this@DataLayerListenerService.startTimerIntervalService(nodeID, training)
            }
            addOnFailureListener { error ->
                Log.d("MY_TAG", "Message sent error: ${error.message}")
            }
        }
    }

    /**
     * Binds with flags 0, which does not create the service, so the state reply is sent only once
     * TimerIntervalService is running, either already or after a later start while the bind is
     * pending.
     */
    private fun getTimerIntervalState(nodeID: String) {
        this.actionWithTimerIntervalService = ActionWithTimerIntervalService.getState

        val serviceIntent = Intent(this, TimerIntervalService::class.java)
        serviceIntent.putExtra("nodeId", nodeID)

        this.bindService(
            serviceIntent,
            this.timerIntervalServiceConnection,
            0
        )
    }

    /**
     * Starts TimerIntervalService with the training and node ID as extras, then binds with the
     * getState action so the connection publishes the new state to the watch once the service is
     * up.
     */
    private fun startTimerIntervalService(nodeID: String, training: TimerTraining) {
        val serviceIntent = Intent(this, TimerIntervalService::class.java)
        serviceIntent.putExtra("timerTraining", training)
        serviceIntent.putExtra("nodeId", nodeID)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and later the foreground start is posted to the main looper, so it runs on
            // a later main-thread turn rather than inline before the bind below.
            Handler(Looper.getMainLooper()).post {
                this@DataLayerListenerService.startForegroundService(serviceIntent)
            }
        } else {
            startService(serviceIntent)
        }

        this.actionWithTimerIntervalService = ActionWithTimerIntervalService.getState

        this.bindService(
            serviceIntent,
            this.timerIntervalServiceConnection,
            0
        )
    }

    /**
     * Binds with flags 0, so a TimerIntervalService that is not running is not created, and the
     * start happens only when the connection is made.
     */
    private fun startTimerInterval(nodeID: String) {
        this.actionWithTimerIntervalService = ActionWithTimerIntervalService.start

        val serviceIntent = Intent(this, TimerIntervalService::class.java)

        this.bindService(
            serviceIntent,
            this.timerIntervalServiceConnection,
            0
        )
    }

    /**
     * Stop goes through the same cycle of setting the action, binding and acting in
     * timerIntervalServiceConnection.
     */
    private fun stopTimerInterval(nodeID: String) {
        this.actionWithTimerIntervalService = ActionWithTimerIntervalService.stop

        val serviceIntent = Intent(this, TimerIntervalService::class.java)

        this.bindService(
            serviceIntent,
            this.timerIntervalServiceConnection,
            0
        )
    }

    /**
     * Unlike start and stop, pause puts the node ID on the intent.
     */
    private fun pauseTimerInterval(nodeID: String) {
        this.actionWithTimerIntervalService = ActionWithTimerIntervalService.pause

        val serviceIntent = Intent(this, TimerIntervalService::class.java)
        serviceIntent.putExtra("nodeId", nodeID)

        this.bindService(
            serviceIntent,
            this.timerIntervalServiceConnection,
            0
        )
    }

    /**
     * Publishes the timer state as an urgent data item at GET_TIMER_TRAINING_STATE_PATH, the same
     * path the watch writes to ask for it.
     */
    private fun sendTimerIntervalState(timerIntervalService: TimerIntervalService) {
        val putDataMapRequest = PutDataMapRequest.create(GET_TIMER_TRAINING_STATE_PATH)
        // A fresh timestamp makes each write differ from the last, so the Data Layer reports a
        // change even when the timer state itself is the same.
        putDataMapRequest.dataMap.putLong("timestamp", Date().time)
        putDataMapRequest.dataMap.putString(
            "timerIntervalState",
            timerIntervalService.timerIntervalState.name
        )
        putDataMapRequest.dataMap.putInt(
            "runningIntervalIndex",
            timerIntervalService.runningIntervalIndex
        )
        // Nulls fall back to 0: if runningInterval and training are both null, the item carries
        // progress 0 and trainingId 0.
        putDataMapRequest.dataMap.putLong(
            "progress",
            timerIntervalService.runningInterval?.progress ?: 0
        )
        putDataMapRequest.dataMap.putLong(
            "trainingId",
            timerIntervalService.training?.id ?: 0
        )
        putDataMapRequest.dataMap.putBoolean(
            "startedFromWatch",
            timerIntervalService.startedFromWatch
        )

        val putDataRequest = putDataMapRequest.asPutDataRequest()
        // An urgent item is sent at once instead of being batched.
        putDataRequest.setUrgent()

        Wearable.getDataClient(this).putDataItem(putDataRequest).apply {
            addOnSuccessListener { dataItem ->
                Log.d("MY_TAG", "Data sended success: ${dataItem.uri}")
            }
            addOnFailureListener { error ->
                Log.d("MY_TAG", "Data sended error: ${error.message}")
            }
        }
    }

    // Running metrics
    private var runningMetricsServiceConnection: ServiceConnection = object : ServiceConnection {
        // Uses the same shared action field as the timer connection, mapped to start, stop or
        // state for RunningMetricsService; start runs only when the service holds a training, and
        // pause has no branch here, so it does nothing before the unbind.
        override fun onServiceConnected(className: ComponentName?, serviceBinder: IBinder?) {
            val runningTrainingServiceBinder = serviceBinder as? RunningMetricsService.RunningMetricsBinder ?: return
            val runningMetricsService = runningTrainingServiceBinder.service

            when(actionWithTimerIntervalService){
                ActionWithTimerIntervalService.start -> {
                    if(runningMetricsService.training != null){ runningMetricsService.startTraining() }
                }
                ActionWithTimerIntervalService.stop -> {
                    runningMetricsService.stopTraining()
                }
                ActionWithTimerIntervalService.getState -> {
                    this@DataLayerListenerService.sendRunningMetricsState(runningMetricsService)
                }
                else -> {}
            }

            this@DataLayerListenerService.unbindService(this)
        }

        override fun onServiceDisconnected(arg0: ComponentName?) { }
    }
    /**
     * Sends the latest running training. With none stored, a default RunningTraining is sent;
     * otherwise only its last metric is attached, as a one-element list. Either way, a successful
     * send then starts RunningMetricsService.
     */
    private fun getLastRunningTraining(nodeID: String) {
        GlobalScope.launch {
            var training = this@DataLayerListenerService.db.runningTrainingDao.getLastTraining()
            if (training == null) {
                training = RunningTraining()
            }else{
                this@DataLayerListenerService.db.runningTrainingMetricDao.getLastTrainingMetric(training.id)?.apply {
                    training.metrics = arrayListOf(this)
                }
            }
            this@DataLayerListenerService.sendRunningTraining(nodeID, training)
        }
    }

    /**
     * Called by both getLastRunningTraining and getRunningMetrics; both reply on
     * GET_RUNNING_TRAINING_PATH, and a successful send starts RunningMetricsService with the
     * training that was sent.
     */
    private fun sendRunningTraining(nodeID: String, training: RunningTraining) {
        val trainingJson = Gson().toJson(training)
        Wearable.getMessageClient(this).sendMessage(
            nodeID,
            GET_RUNNING_TRAINING_PATH,
            trainingJson?.encodeToByteArray()
        ).apply {
            addOnSuccessListener {
                Log.d("MY_TAG", "Message sent success")
                this@DataLayerListenerService.startRunningMetricsService(nodeID, training)
            }
            addOnFailureListener { error ->
                Log.d("MY_TAG", "Message sent error: ${error.message}")
            }
        }
    }

    /**
     * Starts RunningMetricsService with the training and node ID, then binds with getState so the
     * connection publishes its state once it is running; here startForegroundService is called
     * directly, not posted to the main looper.
     */
    private fun startRunningMetricsService(nodeID: String, training: RunningTraining) {
        val serviceIntent = Intent(this, RunningMetricsService::class.java)
        serviceIntent.putExtra("runningTraining", training)
        serviceIntent.putExtra("nodeId", nodeID)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(serviceIntent)
        } else {
            startService(serviceIntent)
        }

        this.actionWithTimerIntervalService = ActionWithTimerIntervalService.getState

        this.bindService(
            serviceIntent,
            this.runningMetricsServiceConnection,
            0
        )
    }

    /**
     * Start, stop and state requests follow the timer pattern: set the shared action, bind with
     * flags 0, act in runningMetricsServiceConnection, then unbind.
     */
    private fun startRunningMetrics(nodeID: String) {
        this.actionWithTimerIntervalService = ActionWithTimerIntervalService.start

        val serviceIntent = Intent(this, RunningMetricsService::class.java)

        this.bindService(
            serviceIntent,
            this.runningMetricsServiceConnection,
            0
        )
    }

    private fun stopRunningMetrics(nodeID: String) {
        this.actionWithTimerIntervalService = ActionWithTimerIntervalService.stop

        val serviceIntent = Intent(this, RunningMetricsService::class.java)

        this.bindService(
            serviceIntent,
            this.runningMetricsServiceConnection,
            0
        )
    }

    /**
     * Only the state request adds the node ID extra.
     */
    private fun getRunningMetricsState(nodeID: String) {
        this.actionWithTimerIntervalService = ActionWithTimerIntervalService.getState

        val serviceIntent = Intent(this, RunningMetricsService::class.java)
        serviceIntent.putExtra("nodeId", nodeID)

        this.bindService(
            serviceIntent,
            this.runningMetricsServiceConnection,
            0
        )
    }

    /**
     * Publishes running state as an urgent data item on the same path the watch writes to request
     * it; the watch must read these exact key spellings.
     */
    private fun sendRunningMetricsState(runningMetricsService: RunningMetricsService) {
        val putDataMapRequest = PutDataMapRequest.create(GET_RUNNING_METRICS_STATE_PATH)
        putDataMapRequest.dataMap.putLong("timestamp", Date().time)
        putDataMapRequest.dataMap.putBoolean(
            "isTrainingRunnung",
            runningMetricsService.trainingStarted
        )
        // Sent as epoch milliseconds taken from Date.time.
        putDataMapRequest.dataMap.putLong(
            "startMeasureDate",
            runningMetricsService.startMeasureDate.time
        )
        putDataMapRequest.dataMap.putDouble(
            "distance",
            runningMetricsService.distance
        )
        putDataMapRequest.dataMap.putDouble(
            "tempo",
            runningMetricsService.tempo
        )
        putDataMapRequest.dataMap.putDouble(
            "actualTempo",
            runningMetricsService.actualTempo
        )

        val putDataRequest = putDataMapRequest.asPutDataRequest()
        putDataRequest.setUrgent()

        Wearable.getDataClient(this).putDataItem(putDataRequest).apply {
            addOnSuccessListener { dataItem ->
                Log.d("MY_TAG", "Data sended success: ${dataItem.uri}")
            }
            addOnFailureListener { error ->
                Log.d("MY_TAG", "Data sended error: ${error.message}")
            }
        }
    }

    /**
     * Like getLastRunningTraining, but attaches every metric of the latest training; with no
     * stored training, nothing is sent and no service is started.
     */
    private fun getRunningMetrics(nodeID: String) {
        GlobalScope.launch {
            this@DataLayerListenerService.db.runningTrainingDao.getLastTraining()?.apply {
                this.metrics = this@DataLayerListenerService.db.runningTrainingMetricDao.getTrainingMetrics(
                    this.id
                ).toMutableList() as ArrayList<RunningTrainingMetric>

                this@DataLayerListenerService.sendRunningTraining(nodeID, this)
            }
        }
    }

    // Pulse zones

    private fun getPulseZones(nodeID: String) {
        // Zones are computed only once a heart rate has been chosen; selectedHeartRate 0 sends an
        // empty PulseZonesList, which the watch still receives.
        var pulseZones = listOf<PulseZone>()
        if(Settings.selectedHeartRate > 0) {
            pulseZones = PulseZone.getPulseZones(this.applicationContext)
        }
        this.sendPulseZones(
            nodeID,
            PulseZonesList(pulseZones)
        )
    }

    private fun sendPulseZones(nodeID: String, pulseZonesList: PulseZonesList) {
        Log.d("MY_TAG", "nodeId: $nodeID")
        // The payload is the same PulseZonesList JSON that onPulseZonesCalculated pushes
        // unprompted.
        val pulseZonesListJson = Gson().toJson(pulseZonesList)
        Wearable.getMessageClient(this).sendMessage(
            nodeID,
            GET_PULSE_ZONES_PATH,
            pulseZonesListJson?.encodeToByteArray()
        ).apply {
            addOnSuccessListener {
                Log.d("MY_TAG", "Message sent success")
            }
            addOnFailureListener { error ->
                Log.d("MY_TAG", "Message sent error: ${error.message}")
            }
        }
    }

    // Language

    private fun sendLanguage(nodeID: String) {
        // Replies with the language string as UTF-8 bytes, not JSON, on GET_LANGUAGE_PATH.
        Wearable.getMessageClient(this).sendMessage(
            nodeID,
            GET_LANGUAGE_PATH,
            Settings.language?.encodeToByteArray()
        ).apply {
            addOnSuccessListener {
                Log.d("MY_TAG", "Message sent success (get-language)")
            }
            addOnFailureListener { error ->
                Log.d("MY_TAG", "Message sent error: ${error.message}")
            }
        }
    }
}
