/*
 * Records a GPS workout in a foreground location service. Every fix reaches onLocationAvailable;
 * while the state is running, addMetric turns it into running distance, pace and speed, a
 * TrackPoint saved to the database and a RunningTrainingMetric kept in memory. It then tells the
 * listeners, speaks each finished kilometre and refreshes the ongoing notification. startTraining,
 * pauseTraining and stopTraining open and close TrackSegments, and active time is the closed
 * segments' total plus the open segment's elapsed time. All database work runs in launch order on
 * one background thread, so ids set by inserts are present for later updates. After a restart,
 * onStartCommand brings an unfinished workout back paused.
 */
package com.talrenor.app.services

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.location.Location
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.util.Log

import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.talrenor.app.R
import com.talrenor.app.SimpleRunApplication
import com.talrenor.app.activities.v3.MainTabActivity
import com.talrenor.app.common.Formatter
import com.talrenor.app.common.Settings
import com.talrenor.app.components.TTSManager
import com.talrenor.app.database.SimpleRunDatabase
import com.talrenor.app.fragments.ShortcutActions
import com.talrenor.app.location.FusedLocationProvider
import com.talrenor.app.location.LocationProviderCallback
import com.talrenor.app.location.LocationServiceStatusInterface
import com.talrenor.app.objects.RunningTraining
import com.talrenor.app.objects.RunningTrainingMetric
import com.talrenor.app.objects.TrackSegment
import com.talrenor.app.objects.TrackerTraining
import com.talrenor.app.objects.events.PlannedTraining
import com.talrenor.app.objects.tracker.TrackPoint
import com.talrenor.app.objects.tracker.TrackerTrainingType

import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

/**
 * Bound clients get this instance itself through RunningMetricsBinder and drive it by plain calls
 * and the listener fields. Location fixes arrive through LocationProviderCallback from the
 * FusedLocationProvider created in onCreate.
 */
class RunningMetricsService : Service(), LocationProviderCallback {

    // Flags
    var trainingStarted = false
        /**
         * Set by startTraining and by a restore, and cleared only by stopTraining. It tells a
         * first start, which resets the metrics and creates the workout, apart from a resume.
         */
        private set

    /**
     * Every change of state rebuilds the notification, so its text follows the state.
     */
    var runningTrainingState = RunningTrainingState.stopped
        set(value) {
            field = value
            notifyTrainingNotification()
        }

    var trackerViewingMode = TrackerViewingMode.map
    var trackerMapViewingMode = TrackerMapViewingMode.normal

    // Models
    var training: RunningTraining? = null
    var trackerTraining: TrackerTraining? = null
    /**
     * Starts with no timestamp, so calcTrainingDuration adds no open time until startSegment or a
     * restore replaces it.
     */
    var runningSegment: TrackSegment = TrackSegment()
    var trackerTrainingType: TrackerTrainingType? = null
    var plannedTraining: PlannedTraining? = null

    // wear
    var nodeId: String? = null

    // Metrics
    var startMeasureDate = Date()
    var distance: Double = 0.0          // m
    var tempo: Double = 0.0             // ms per km
    var speed: Double = 0.0             // km/h
    var pace100m: Double = 0.0          // ms per 100 m
    var actualTempo: Double = 0.0       // ms per km
    var actualSpeed: Double = 0.0       // km/h

    // active time of the closed segments, ms
    private var finishedSegmentsDuration = 0L
    /**
     * Null at each segment start, so the first fix after a start or resume adds no distance and
     * the gap across a pause is never counted.
     */
    private var lastSegmentLocation: Location? = null
    /**
     * Whole kilometres already announced; speakKilometer speaks only when the distance passes this
     * count.
     */
    private var spokenKilometers = 0
    /**
     * Active time at the last announcement, used as the base for the next kilometre's pace.
     */
    private var lastKilometerDuration = 0L
    /**
     * Lowest per-kilometre time so far, in ms; 0 means none yet.
     */
    private var fastestKilometerTempo = 0.0

    // Listeners
    var runningMetricsUpdateListener: RunningMetricsUpdateListener? = null
    var locationUpdateListener: OnLocationUpdateListener? = null
    var locationServiceStatusListener: LocationServiceStatusInterface? = null

    // Binder
    private val binder = RunningMetricsBinder()

    // components
    internal val db: SimpleRunDatabase = SimpleRunApplication.database
    /**
     * A single thread runs every database job in launch order. So startTraining's insert sets
     * trackerTraining.id before startSegment's job reads it, and a segment's insert sets its id
     * before the jobs in addMetric and finishSegment use it.
     */
    private val dbDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    private var tts: TTSManager? = null
    private var nm: NotificationManagerCompat? = null
    private var fusedLocationProvider: FusedLocationProvider? = null
    /**
     * Stops startFusedLocationUpdates from registering twice; stopFusedLocationUpdates resets it.
     */
    private var locationUpdatesStarted = false

    companion object {
        private const val NOTIFICATION_CHANNEL_ID = "running_metrics_service"
        /**
         * The same id is used for startForeground and every notify, so each update replaces the
         * foreground notification.
         */
        private const val NOTIFICATION_ID = 2
    }

    override fun onBind(intent: Intent?): IBinder {
        // A bind may carry the wear node id; a missing extra leaves the current one in place.
        intent?.extras?.let { extras -> extras.getString("nodeId", null)?.let { nodeId = it } }
        return binder
    }

    override fun onCreate() {
        super.onCreate()

        tts = TTSManager(applicationContext).also { it.setLanguage(Locale.getDefault()) }
        nm = NotificationManagerCompat.from(this)

        // Channels exist from Android O, and the builder uses NOTIFICATION_CHANNEL_ID, so the
        // channel is created before startForeground posts the notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                NOTIFICATION_CHANNEL_ID,
                getString(R.string.running_metrics_service_name),
                NotificationManager.IMPORTANCE_LOW
            )
            nm?.createNotificationChannel(channel)
        }

        // From Android Q, a service that uses location in the foreground declares the location
        // type when it starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, getTrainingNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION)
        } else {
            startForeground(NOTIFICATION_ID, getTrainingNotification())
        }

        // Location updates begin at creation, before any workout, so listeners get fixes and
        // accuracy while stopped; addMetric runs only in the running state.
        fusedLocationProvider = FusedLocationProvider(this, this)
        startFusedLocationUpdates()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Extras only fill models that are still null, so a later start command cannot replace a
        // workout or plan already in use.
        intent?.extras?.let { extras ->
            if (plannedTraining == null) {
                plannedTraining = extras.getSerializable("plannedTraining") as? PlannedTraining
            }
            if (training == null) {
                training = extras.getSerializable("runningTraining") as? RunningTraining
            }
            extras.getString("nodeId", null)?.let { nodeId = it }
        }

        notifyTrainingNotification()

        // restore the workout the app was recording when it died
        if (runningTrainingState == RunningTrainingState.stopped && !trainingStarted) {
            val unfinishedTraining = AtomicReference<TrackerTraining?>()
            // RunningMetricsServiceOnStartCommandClosure2 runs on the database thread with the
            // holder and this service. Once that job completes, whatever the holder then contains
            // is restored by a second job on the same thread.
            GlobalScope.launch(dbDispatcher, block = RunningMetricsServiceOnStartCommandClosure2(unfinishedTraining, this))
                .invokeOnCompletion {
                    unfinishedTraining.get()?.let { GlobalScope.launch(dbDispatcher) { restoreUnfinishedTraining(it) } }
                }
        }

        // START_STICKY asks the system to recreate the service after it is killed. The restart
        // calls onStartCommand with a null intent, which skips the extras and reaches the restore
        // check.
        return START_STICKY
    }

    override fun onDestroy() {
        // Location updates and speech are released before the service goes away.
        stopFusedLocationUpdates()
        tts?.shutdown()
        super.onDestroy()
    }

    //region Location
    fun isGPSProviderEnabled(): Boolean = fusedLocationProvider?.isProviderEnabled() ?: false

    fun startFusedLocationUpdates() {
        // The guard comes first, then the permission check. With neither fine nor coarse location
        // granted it returns without starting, and a later call tries again.
        if (locationUpdatesStarted) return
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) return
        try {
            fusedLocationProvider?.startLocationUpdates()
            locationUpdatesStarted = true
        } catch (e: Exception) {
            // On failure the flag stays false, so the call in startTraining retries.
            Log.d("MY_TAG", "Location updates not started: ${e.message}")
        }
    }

    fun stopFusedLocationUpdates() {
        fusedLocationProvider?.stop()
        locationUpdatesStarted = false
    }

    override fun locationAvailabilityChanged(isLocationAvailable: Boolean) {
        locationServiceStatusListener?.GPSEnabledChanged(isLocationAvailable)
    }

    override fun onLocationAvailable(location: Location?) {
        // Every fix goes to the location and status listeners, even when paused or stopped; only
        // the running state records it.
        location ?: return
        locationUpdateListener?.didGetNewLocation(location)
        locationServiceStatusListener?.lastLocationAccuracyChanged(location.accuracy)
        if (runningTrainingState == RunningTrainingState.running) {
            addMetric(location)
        }
    }
    //endregion

    //region Metrics
    // Active time up to the date: closed segments plus the open one
    fun calcTrainingDuration(date: Date): Long {
        // Example: 600000 ms of closed segments plus an open segment begun 30000 ms before date
        // gives 630000 ms. maxOf keeps a date earlier than the segment start from subtracting
        // time. A finished segment adds nothing here, because its time is already in
        // finishedSegmentsDuration.
        var duration = finishedSegmentsDuration
        if (runningSegment.timestamp_finish == null) {
            runningSegment.timestamp?.let { duration += maxOf(0L, date.time - it) }
        }
        return duration
    }

    private fun addMetric(location: Location) {
        // A fix stamped before the segment began, such as a cached one, is moved to the segment
        // start, so the point lies inside its segment.
        val now = maxOf(location.time, runningSegment.timestamp ?: 0L)
        val previous = lastSegmentLocation
        // Distance is the straight-line step from the previous fix of this segment; the first fix
        // adds 0.
        val segmentDistance = previous?.distanceTo(location)?.toDouble() ?: 0.0
        distance += segmentDistance
        lastSegmentLocation = location

        val duration = calcTrainingDuration(Date(now))
        // The averages need some distance. With 5000 m in 1800000 ms, tempo is 360000 ms per km,
        // pace100m is 36000 ms and speed is 5 / 0.5 = 10 km/h. At zero distance, tempo and pace
        // keep their last values.
        if (distance > 0) {
            tempo = duration / (distance / 1000)
            pace100m = duration / (distance / 100)
        }
        speed = if (duration > 0) (distance / 1000) / (duration / 3600000.0) else 0.0

        // Instant speed prefers the fix's own speed in m/s times 3.6. Otherwise it uses the step
        // over the time between fixes: 10 m in 2 s gives 18 km/h, whose tempo below is 3600000 /
        // 18 = 200000 ms per km.
        actualSpeed = when {
            location.hasSpeed() -> location.speed * 3.6
            previous != null && location.time > previous.time -> segmentDistance / ((location.time - previous.time) / 1000.0) * 3.6
            else -> 0.0
        }
        actualTempo = if (actualSpeed > 0) 3600000 / actualSpeed else 0.0

        val point = TrackPoint().apply {
            lat = location.latitude
            lon = location.longitude
            time = Formatter.dateTimeSecFormat.format(Date(now))
            timestamp = now
            ele = location.altitude
            magvar = location.bearing.toDouble()
            horizontal_accuracy = location.accuracy.toDouble()
            location_speed = location.speed.toDouble()
            speed = this@RunningMetricsService.speed
            actual_speed = actualSpeed
            pace = tempo
            actual_pace = actualTempo
            this.distance = this@RunningMetricsService.distance
            // True only for the first point after a pause: there is no previous fix in this
            // segment, while earlier segments have time.
            after_stop = previous == null && finishedSegmentsDuration > 0
        }

        val metric = RunningTrainingMetric().apply {
            timestamp = now
            latitude = location.latitude
            longitude = location.longitude
            altitude = location.altitude
            course = location.bearing.toDouble()
            horizontal_accuracy = location.accuracy.toDouble()
            location_speed = location.speed.toDouble()
            speed = this@RunningMetricsService.speed
            actual_speed = actualSpeed
            tempo = this@RunningMetricsService.tempo
            actual_tempo = actualTempo
            this.distance = this@RunningMetricsService.distance
            after_stop = point.after_stop ?: false
            id_training = trackerTraining?.id ?: 0
        }
        // The newest metric goes first, the same order a restore builds.
        training?.metrics?.add(0, metric)

        // The segment is captured now, so a later startSegment cannot change which segment this
        // point belongs to. Its id is read on the database thread, after that segment's insert has
        // run.
        val segment = runningSegment
        GlobalScope.launch(dbDispatcher) {
            point.id_segment = segment.id
            RunningMetricsServiceAddMetricClosure3(point, this@RunningMetricsService).invoke(this)
        }

        locationUpdateListener?.didGetNewLocation(metric)
        runningMetricsUpdateListener?.didGetNewLocation()
        runningMetricsUpdateListener?.didGetNewTempo()
        runningMetricsUpdateListener?.didGetNewActualTempo()

        // Uses the same active time as the averages, so the announced paces match them.
        speakKilometer(duration)
        notifyTrainingNotification()
    }
    //endregion

    //region Start / Pause / Stop
    fun startTraining() {
        val now = Date().time
        if (!trainingStarted) {
            // resetMetrics also sets training to null, so the check below always creates a new
            // RunningTraining here.
            resetMetrics()
            startMeasureDate = Date(now)
            if (training == null) training = RunningTraining()
            training?.timestamp = now

            val trackerTraining = TrackerTraining().apply {
                timestamp = now
                started_at = Formatter.dateTimeSecFormat.format(Date(now))
                type = trackerTrainingType
                title = trackerTrainingType?.getTrainingTitle(Formatter.timeFullFormat1.format(Date(now)))
                planned_training_id = plannedTraining?.training_id
            }
            this.trackerTraining = trackerTraining
            // The workout gets its id on the database thread; its type is then saved with
            // id_training pointing at that id.
            GlobalScope.launch(dbDispatcher) {
                trackerTraining.id = db.trackerTrainingDao.insert(trackerTraining)
                trackerTraining.type?.let { type ->
                    type.id_training = trackerTraining.id
                    db.trackerTrainingTypeDao.insert(type)
                }
            }
            trainingStarted = true
            speak(R.string.voice_workout_started)
            runningMetricsUpdateListener?.didStart()
        } else {
            speak(R.string.voice_workout_resumed)
        }

        startSegment(now)
        startFusedLocationUpdates()
        runningTrainingState = RunningTrainingState.running
        // Stores trackerTraining's id, or -1 while it has none yet.
        Settings.runningTrainingId = trackerTraining?.id ?: -1
        runningMetricsUpdateListener?.didChangeState()
    }

    fun pauseTraining() {
        // Only a running segment is closed, so a second pause adds no time. Instant speed and
        // tempo drop to 0 because no movement is measured while paused.
        if (runningTrainingState == RunningTrainingState.running) {
            finishSegment(Date().time)
        }
        runningTrainingState = RunningTrainingState.paused
        actualTempo = 0.0
        actualSpeed = 0.0
        speak(R.string.voice_workout_paused)
        runningMetricsUpdateListener?.didChangeState()
    }

    fun stopTraining() {
        val now = Date().time
        // Closes the segment only if one was opened and is still open, so stopping from a pause
        // does not count the pause.
        if (runningSegment.timestamp != null && runningSegment.timestamp_finish == null) {
            finishSegment(now)
        }

        trackerTraining?.let { trackerTraining ->
            trackerTraining.timestamp_finish = now
            trackerTraining.finished_at = Formatter.dateTimeSecFormat.format(Date(now))
            // duration is in whole seconds: 1830500 ms becomes 1830.
            trackerTraining.duration = finishedSegmentsDuration / 1000
            trackerTraining.distance = distance
            trackerTraining.distance_km = distance / 1000
            trackerTraining.pace = tempo
            trackerTraining.avg_speed = speed
            GlobalScope.launch(dbDispatcher) {
                // Runs after the insert job on the same thread, so an id set there is seen; with
                // no id, nothing is written.
                if (trackerTraining.id != null) db.trackerTrainingDao.update(trackerTraining)
            }
        }
        training?.timestamp_finish = now
        training?.time = finishedSegmentsDuration

        // Nothing is announced when no workout was under way.
        if (trainingStarted) speak(R.string.voice_workout_finished)
        trainingStarted = false
        runningTrainingState = RunningTrainingState.stopped
        Settings.runningTrainingId = -1
        runningMetricsUpdateListener?.didStop()
        runningMetricsUpdateListener?.didChangeState()
    }

    private fun startSegment(now: Long) {
        // Each segment's link to the workout is filled on the database thread, after the workout's
        // insert job has set its id.
        val segment = TrackSegment(id_training = null, points = arrayListOf(), timestamp = now)
        runningSegment = segment
        lastSegmentLocation = null
        val trackerTraining = trackerTraining
        GlobalScope.launch(dbDispatcher) {
            segment.id_training = trackerTraining?.id
            segment.id = db.trackSegmentDao.insert(segment)
        }
    }

    private fun finishSegment(now: Long) {
        val segment = runningSegment
        segment.timestamp_finish = now
        // Adds the segment's length: a segment from 1000 to 61000 adds 60000 ms, and a segment
        // without a start adds 0.
        finishedSegmentsDuration += now - (segment.timestamp ?: now)
        GlobalScope.launch(dbDispatcher) {
            if (segment.id != null) db.trackSegmentDao.update(segment)
        }
    }

    private fun resetMetrics() {
        distance = 0.0
        tempo = 0.0
        speed = 0.0
        pace100m = 0.0
        actualTempo = 0.0
        actualSpeed = 0.0
        finishedSegmentsDuration = 0L
        lastSegmentLocation = null
        spokenKilometers = 0
        lastKilometerDuration = 0L
        fastestKilometerTempo = 0.0
        // Clearing training lets startTraining create a new one.
        training = null
    }

    // The unfinished workout comes back paused, with its segments, points and metrics
    private fun restoreUnfinishedTraining(unfinishedTraining: TrackerTraining) {
        // Runs on the database thread. Distance is rebuilt from consecutive points inside each
        // segment only, matching addMetric, which also adds no distance across a pause.
        val trainingId = unfinishedTraining.id ?: return
        unfinishedTraining.type = db.trackerTrainingTypeDao.getTrackerTrainingType(trainingId)
        val segments = db.trackSegmentDao.getTrackSegments(trainingId).sortedBy { it.timestamp ?: 0 }
        val runningTraining = RunningTraining().apply { timestamp = unfinishedTraining.timestamp }
        var restoredDistance = 0.0
        var restoredDuration = 0L
        segments.forEach { segment ->
            segment.points = ArrayList(db.trackPointDao.getTrackPoints(segment.id ?: -1))
            val points = segment.points?.sortedBy { it.timestamp ?: 0 } ?: emptyList()
            points.zipWithNext { a, b ->
                val result = FloatArray(1)
                Location.distanceBetween(a.lat, a.lon, b.lat, b.lon, result)
                restoredDistance += result[0]
            }
            points.forEach { runningTraining.metrics.add(0, it.getRunningMetric()) }
            // An unclosed segment ends at its last point, or at its own start when it has no
            // points. That end is written back, so the segment counts as closed.
            val finish = segment.timestamp_finish ?: points.lastOrNull()?.timestamp ?: segment.timestamp
            if (segment.timestamp_finish == null) {
                segment.timestamp_finish = finish
                db.trackSegmentDao.update(segment)
            }
            // Example: segments of 600000 and 300000 ms give 900000 ms of active time.
            restoredDuration += (finish ?: 0L) - (segment.timestamp ?: 0L)
        }

        // the workout state is set on the main thread, where a new workout starts
        GlobalScope.launch(Dispatchers.Main) {
            // If a workout was started while the restore read the database, that workout is kept
            // and nothing is replaced.
            if (trainingStarted) return@launch
            trackerTraining = unfinishedTraining
            training = runningTraining
            if (trackerTrainingType == null) trackerTrainingType = unfinishedTraining.type
            startMeasureDate = Date(unfinishedTraining.timestamp)
            // The last segment is already closed, so calcTrainingDuration adds no open time until
            // a resume opens a new segment.
            segments.lastOrNull()?.let { runningSegment = it }
            distance = restoredDistance
            finishedSegmentsDuration = restoredDuration
            if (distance > 0) {
                tempo = restoredDuration / (distance / 1000)
                pace100m = restoredDuration / (distance / 100)
            }
            speed = if (restoredDuration > 0) (distance / 1000) / (restoredDuration / 3600000.0) else 0.0
            // Kilometres already covered count as spoken: 5.4 km gives 5, so the next announcement
            // comes at the sixth. The next kilometre's pace is measured from restoredDuration.
            spokenKilometers = (distance / 1000).toInt()
            lastKilometerDuration = restoredDuration
            trainingStarted = true
            // The workout comes back paused, and because trainingStarted is true, startTraining
            // then resumes it instead of creating a new one.
            runningTrainingState = RunningTrainingState.paused
            runningMetricsUpdateListener?.didChangeState()
        }
    }
    //endregion

    //region Voice
    private fun speak(resId: Int) {
        // The start, pause, resume and finish announcements all depend on speakStartStopWorkout.
        if (Settings.speakStartStopWorkout) tts?.initQueue(getString(resId))
    }

    // Every full kilometre: distance, total time, average and fastest pace, as the settings choose
    private fun speakKilometer(duration: Long) {
        val kilometers = (distance / 1000).toInt()
        if (kilometers <= spokenKilometers) return
        // If one fix crosses several kilometres, the time is split evenly. With duration 1500000,
        // lastKilometerDuration 1200000 and kilometres going from 4 to 5, the result is 300000 ms
        // per km.
        val kilometerTempo = (duration - lastKilometerDuration).toDouble() / (kilometers - spokenKilometers)
        // 0 means unset, so the first kilometre always becomes the fastest.
        if (fastestKilometerTempo == 0.0 || kilometerTempo < fastestKilometerTempo) fastestKilometerTempo = kilometerTempo
        spokenKilometers = kilometers
        lastKilometerDuration = duration

        val phrases = arrayListOf<String>()
        if (Settings.speakWorkoutDistance)
            phrases.add(getString(R.string.voice_workout_distance, Formatter.trainingDistanceFormat.format(distance / 1000)))
        if (Settings.speakTotalWorkoutTime)
            phrases.add(getString(R.string.voice_workout_time, Formatter.timeFullFormat_ztz.format(Date(duration))))
        if (Settings.speakAveragePace)
            phrases.add(getString(R.string.voice_average_pace, Formatter.timeFormat_ztz.format(Date(tempo.toLong()))))
        if (Settings.speakFastestPace)
            phrases.add(getString(R.string.voice_fastest_pace, Formatter.timeFormat_ztz.format(Date(fastestKilometerTempo.toLong()))))
        // All chosen phrases go to the speech queue as one string joined by ". "; with none
        // chosen, nothing is spoken.
        if (phrases.isNotEmpty()) tts?.initQueue(phrases.joinToString(". "))
    }
    //endregion

    //region Notification
    fun notifyTrainingNotification() {
        // From Android 13, posting needs POST_NOTIFICATIONS; without it, the update is skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
        ) {
            nm?.notify(NOTIFICATION_ID, getTrainingNotification())
        }
    }

    private fun getTrainingNotification(): Notification {
        // Tapping opens MainTabActivity with the running_metrics shortcut action. The fixed
        // request code 22 with FLAG_UPDATE_CURRENT reuses one pending intent on every rebuild.
        val pendingIntent = PendingIntent.getActivity(
            this, 22,
            Intent(this, MainTabActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                action = ShortcutActions.running_metrics.action
            },
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Stopped, and any state not listed, gives no text, so the notification shows only its
        // title.
        val state = when (runningTrainingState) {
            RunningTrainingState.running -> getString(R.string.in_progress)
            RunningTrainingState.paused, RunningTrainingState.autoPaused -> getString(R.string.on_pause)
            RunningTrainingState.prepareRunning -> getString(R.string.started)
            else -> null
        }
        val text = state?.let {
            "$it: ${Formatter.trainingDistanceFormat.format(distance / 1000)} ${getString(R.string.km)}"
        }

        return NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
            .setContentTitle(trackerTrainingType?.name ?: getString(R.string.running_metrics_notification_title))
            .setContentText(text)
            .setTicker(getString(R.string.running_metrics_notification_title))
            .setOngoing(true)
            .setSmallIcon(R.drawable.ic_notification)
            .setColor(ContextCompat.getColor(this, R.color.yellow_color))
            .setCategory(Notification.CATEGORY_SERVICE)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setChannelId(NOTIFICATION_CHANNEL_ID)
            .setContentIntent(pendingIntent)
            .build()
    }
    //endregion

    inner class RunningMetricsBinder : Binder() {
        /**
         * Returns this service itself, which clients in the same process call directly.
         */
        val service: RunningMetricsService
            get() = this@RunningMetricsService
    }
}
