/*
 * Runs an interval-training timer as a foreground service. A one-second java.util.Timer tick
 * advances the running interval's progress, moves to the next interval when it reaches its time,
 * and stops the training after the last one. Clients bind through TimerIntervalBinder and drive it
 * with startTimerInterval, pauseTimerInterval and stopTimerInterval. Each state change goes out to
 * a local broadcast, the delegate, the ongoing notification and, when nodeId is set, a Wearable
 * node. Progress is copied into a PlannedTraining row on start, on every tick, and in the
 * memory-trim and destroy callbacks, and onStartCommand reloads an unfinished training to resume
 * it.
 */
package com.talrenor.app.services

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log

import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavDeepLinkBuilder

import com.google.android.gms.tasks.Task
import com.google.gson.Gson
import com.google.android.gms.wearable.Wearable
import com.google.android.gms.wearable.PutDataMapRequest
import com.talrenor.app.R
import com.talrenor.app.SimpleRunApplication
import com.talrenor.app.activities.StartActivity
import com.talrenor.app.activities.v3.MainTabActivity
import com.talrenor.app.common.Settings
import com.talrenor.app.components.TTSManager
import com.talrenor.app.components.WiredHeadsetReceiver
import com.talrenor.app.database.SimpleRunDatabase
import com.talrenor.app.fragments.ShortcutActions
import com.talrenor.app.objects.DisplayTimeMode
import com.talrenor.app.objects.Language
import com.talrenor.app.objects.TimerTraining
import com.talrenor.app.objects.TimerTrainingInterval
import com.talrenor.app.objects.TimerTrainingStopData
import com.talrenor.app.objects.events.PlannedTraining

import java.util.Date
import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class TimerIntervalService: Service() {
    private var soundPool: SoundPool? = null
    private var soundId: Int? = null
    /**
     * Names of raw resources looked up with getIdentifier when the sound pool is built. soundId,
     * finishSoundId and tickSoundId hold the pool's sample ids for them and stay null until
     * loaded.
     */
    private var soundStart: String = "start"
    private var soundFinish: String = "finish"
    private var finishSoundId: Int? = null
    private var soundTick: String = "tick"
    private var tickSoundId: Int? = null
    /**
     * Stream volume as a fraction from 0 to 1, sampled once in onCreate. For example, 7 of 15
     * steps gives about 0.47. Later changes to the system volume are not picked up.
     */
    private var volume: Float = 1.0f
    private var stream: Int = AudioManager.STREAM_MUSIC

    private var timer: Timer? = null
    private var timerTask: TimerIntervalTask? = null
    /**
     * Main-thread handler for the delayed start. stopTimerInterval clears all its pending
     * callbacks, so a queued lead-in cannot start the timer after a stop.
     */
    private val startHandler = Handler(Looper.getMainLooper())

    private var isPlaying = false

    /**
     * The same intent is reused for every state-change broadcast. It carries only the action and
     * no extras.
     */
    private  val broadcastIntent = Intent().apply { action = "on_timer_interval_state_change" }

    // Flags
    var startedFromWatch = false

    /**
     * onTimerStart sets trainingStarted to true and stopTimerInterval sets it to false.
     * trainingFinished is the reverse, and a fresh start also clears it.
     */
    var trainingStarted = false
    var trainingFinished = false

    // Models

    var training: TimerTraining? = null
    /**
     * The current interval and its position in training.intervals. getNextInterval reads at
     * runningIntervalIndex, so the index must be advanced before calling it.
     */
    var runningInterval: TimerTrainingInterval? = null
    var runningIntervalIndex: Int = 0
    /**
     * Milliseconds elapsed over the whole training. It grows by 1000 per tick and is persisted as
     * total_progress.
     */
    var totalProgress: Long = 0

    var plannedTraining: PlannedTraining? = null

    // wear
    var nodeId: String? = null

    // Binder
    private var binder: TimerIntervalBinder? = TimerIntervalBinder()

    // delegates
    var timerIntervalsServiceDelegate: TimerIntervalsServiceDelegate? = null

    /**
     * The state moves from stopped to prepareRunning while the start sound and 4-second lead-in
     * run, then to running. Pause sets paused, and any non-stopped state resumes straight into
     * running through onTimerStart.
     */
    var timerIntervalState = TimerIntervalState.stopped

    // components
    private val db: SimpleRunDatabase = SimpleRunApplication.database
    private var tts: TTSManager? = null
    private var nm: NotificationManagerCompat? = null
    private var vibrator: Vibrator? = null
    private var am: AudioManager? = null
    private var wiredHeadsetReceiver = WiredHeadsetReceiver()
    /**
     * In speaker mode the SoundPool cues play at the sampled volume. Any other mode keeps the pool
     * silent, and mute also suppresses spoken cues.
     */
    var timerIntervalSoundMode: TimerIntervalSoundMode = TimerIntervalSoundMode.speaker

    companion object {
        private const val NOTIFICATION_CHANNEL_ID = "interval_timer_service"
    }

    /**
     * Each bind may carry the paired node id. The same binder instance is returned to every
     * client.
     */
    override fun onBind(intent: Intent?): IBinder {
        intent?.let {
            it.extras?.let { extras ->
                nodeId = extras.getString("nodeId", null)
            }
        }
        return binder as IBinder
    }

    /**
     * A rebind refreshes nodeId the same way as the first bind.
     */
    override fun onRebind(intent: Intent?) {
        super.onRebind(intent)
        intent?.let {
            it.extras?.let { extras ->
                nodeId = extras.getString("nodeId", null)
            }
        }
    }

    override fun onCreate() {
        super.onCreate()

        // The as? casts leave these null instead of throwing, and every later use goes through ?.
        // calls.
        vibrator = getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        am = getSystemService(Context.AUDIO_SERVICE) as? AudioManager

        // Calculate volume
        am?.let { am ->
            val currentVolume = am.getStreamVolume(stream)
            val maxVolume = am.getStreamMaxVolume(stream)
            volume = currentVolume.toFloat() / maxVolume.toFloat()
        }

        // Spoken cues default to Russian. speakTrainingFinish switches the language according to
        // the setting.
        tts = TTSManager(applicationContext).also { tts -> tts.setLanguage(Language.russian.locale) }

        nm = NotificationManagerCompat.from(this)

        // Build notification
        val notificationBuilder = NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_timer)
            .setContentTitle(training?.title ?: getString(R.string.interval_timer_notification_title))
            .setTicker(getString(R.string.interval_timer_notification_title))
            .setCategory(Notification.CATEGORY_SERVICE)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setColor(ContextCompat.getColor(this, R.color.yellow_color))
            .setGroup(NOTIFICATION_CHANNEL_ID)
            .setChannelId(NOTIFICATION_CHANNEL_ID)
            .setAutoCancel(true)

        val notification = notificationBuilder.build()

        // create notification channels if needed
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.timer_interval_service_name)
            val importance = NotificationManager.IMPORTANCE_LOW
            val channel = NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance)
            nm?.createNotificationChannel(channel)
        }

        // Register wired headset receiver
        ContextCompat.registerReceiver(this,
            wiredHeadsetReceiver, IntentFilter(Intent.ACTION_HEADSET_PLUG), ContextCompat.RECEIVER_EXPORTED)

        // Start foreground service with notification
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // notifyTrainingNotification reuses notification id 3, so later updates replace this
            // foreground notification instead of adding new ones.
            startForeground(3, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
        } else {
            startForeground(3, notification)
        }

    }

    /**
     * training and plannedTraining are taken from the extras only while unset, so a repeated start
     * command cannot swap the training under a running timer. nodeId is overwritten every time and
     * becomes null when the extra is absent.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.extras?.let { extras ->
            if (training == null) {
                training = extras.getSerializable("timerTraining") as? TimerTraining
            }
            nodeId = extras.getString("nodeId", null)
            if (plannedTraining == null) {
                plannedTraining = extras.getSerializable("plannedTraining") as? PlannedTraining
            }
        }

        // notify immediately
        notifyTrainingNotification()

        // restore unfinished planned training
        if (timerIntervalState == TimerIntervalState.stopped) {
            // Only while idle, this looks up an unfinished tracker training in the background. If
            // its planned training still exists, the state is set to paused before restoring, so
            // startTimerInterval resumes through onTimerStart instead of replaying the start
            // sequence.
            GlobalScope.launch {
                val unfinishedPlannedTraining = db.trackerTrainingDao.getUnfinishedTrackerTraining()
                unfinishedPlannedTraining?.planned_training_id?.let { id ->
                    db.plannedTrainingDao.getTraining(id)?.let { unfinishedTraining ->
                        timerIntervalState = TimerIntervalState.paused
                        restoreUnfinishedTraining(unfinishedTraining)
                    }
                }
            }
        }

        // START_STICKY asks the system to recreate the service after it is killed. onStartCommand
        // then runs with a null intent, which skips the extras and goes straight to the restore
        // check.
        return START_STICKY
    }

    /**
     * From stopped, this prepares a fresh run: it picks interval 0 if none is set, saves a
     * PlannedTraining row, builds a new SoundPool, and either waits for the start sound or starts
     * at once. From any other state it only calls onTimerStart. With scheduleSoundPool true the
     * run gets the start cue plus a 4-second lead-in; with false it starts immediately with the
     * title spoken.
     */
    fun startTimerInterval(scheduleSoundPool: Boolean) {
        when (timerIntervalState) {
            TimerIntervalState.stopped -> {
                // Get first interval when not prepared yet
                if (runningInterval == null) {
                    this.runningIntervalIndex = 0
                    runningInterval = getNextInterval()
                    timerIntervalState = TimerIntervalState.prepareRunning
                }

                plannedTraining?.let { plannedTraining ->
                    plannedTraining.interval_timer_mobile_id = this.training?.id?.toInt()
                    plannedTraining.timer_interval_id = this.runningInterval?.id
                    plannedTraining.timer_interval_progress = runningInterval?.progress
                    plannedTraining.total_progress = totalProgress
                    GlobalScope.launch {
                        this@TimerIntervalService.plannedTraining?.id = db.plannedTrainingDao.insert(plannedTraining)
                    }
                }

                trainingFinished = false

                isPlaying = true

                LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent)

                timerIntervalsServiceDelegate?.timerWillStart()

                notifyTrainingNotification()

                val audioAttributes = AudioAttributes.Builder()
                    .setLegacyStreamType(stream)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .build()
                // A new pool is built on every fresh start, and stopSoundPool releases it when the
                // training stops.
                soundPool = SoundPool.Builder()
                    .setMaxStreams(10)
                    .setAudioAttributes(audioAttributes)
                    .build()
                // getIdentifier returns 0 when no raw resource has that name.
                val finishSoundResId = resources.getIdentifier(soundFinish.lowercase(), "raw", packageName)
                finishSoundId = soundPool?.load(this, finishSoundResId, 1)
                val tickSoundResId = resources.getIdentifier(soundTick.lowercase(), "raw", packageName)
                tickSoundId = soundPool?.load(this, tickSoundResId, 1)
                // Delay sound
                if (scheduleSoundPool) {
                    // The start sample is loaded last, below, and its id is stored in soundId. The
                    // listener compares each completed load against that field, so the tick and
                    // finish loads are ignored.
                    soundPool?.setOnLoadCompleteListener { _, sampleId, _ ->
                        if (sampleId != soundId) return@setOnLoadCompleteListener
                        // The start cue plays as soon as it is loaded, silently when started from
                        // the watch. 4000 ms later the interval title is spoken and the timer
                        // begins, so the first tick comes four seconds after the cue.
                        startHandler.post {
                            playSound(startedFromWatch)
                        }
                        startHandler.postDelayed({
                            if (!startedFromWatch) {
                                speakIntervalTitle()
                            }
                            onTimerStart()
                        }, 4000)
                    }
                } else {
                    speakIntervalTitle()
                    onTimerStart()
                }

                val startSoundResId = resources.getIdentifier(soundStart.lowercase(), "raw", packageName)
                soundId = soundPool?.load(this, startSoundResId, 1)

            }
            else -> {
                onTimerStart()
            }
        }
        // Records the running training id, or -1 when no training is set.
        Settings.runningTrainingId = training?.id ?: -1
    }

    /**
     * Used both by a fresh start (immediately or after the lead-in) and by a resume. The state is
     * set to running before the timer and the notification, whose text depends on it.
     */
    private fun onTimerStart() {
        timerIntervalState = TimerIntervalState.running
        startTimer()
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent)

        timerIntervalsServiceDelegate?.timerDidStart()

        notifyTrainingNotification()

        vibrate(50)
        // Send info to wear device
        nodeId?.let {
            val gson = Gson()
            val jsonTraining = gson.toJson(this.training)
            // The training is sent as JSON bytes under /start-timer-interval. The result is only
            // logged, and a failure does not change the phone's state.
            val startTimerIntervalMessageTask: Task<Int> = Wearable.getMessageClient(this).sendMessage(it, "/start-timer-interval", jsonTraining?.encodeToByteArray())
            startTimerIntervalMessageTask.addOnSuccessListener {
                Log.d("MY_TAG","Message sent success")
            }
                .addOnFailureListener {
                    Log.d("MY_TAG","Message sent error: ${it.message}")
                }
        }
        trainingStarted = true
        trainingFinished = false
    }

    /**
     * With mute set, this plays the tick sample at zero volume. Otherwise it plays the start
     * sample at the sampled volume, but only in speaker mode; other modes play nothing.
     */
    private fun playSound(mute: Boolean) {
        when {
            mute -> {
                soundPool?.let { it.play(tickSoundId ?: 0, 0.0f, 0.0f, 1, 0, 1.0f) }
            }
            else -> {
                when (timerIntervalSoundMode) {
                    TimerIntervalSoundMode.speaker -> soundPool?.let { it.play(soundId ?: 0, volume, volume, 1, 0, 1.0f) }
                    else -> {}
                }
            }
        }
    }

    /**
     * Order matters here. The state goes to stopped first, so resetIntervalsTimeMode zeroes every
     * interval's progress and mode. Then the position fields reset, the timer and any pending
     * lead-in callbacks are cancelled, and the cues, notification, broadcast and watch message
     * follow.
     */
    fun stopTimerInterval(playSound: Boolean) {
        timerIntervalState = TimerIntervalState.stopped

        this.resetIntervalsTimeMode()

        runningInterval = null
        trainingFinished = true
        trainingStarted = false
        runningIntervalIndex = 0
        totalProgress = 0

        stopTimer()
        startHandler.removeCallbacksAndMessages(null)

        // When playSound is false the finish sample is skipped, but the 250 ms vibration below
        // still runs.
        if(playSound){
            playFinishSound(startedFromWatch)
        }

        vibrate(250)

        if (!startedFromWatch) {
            speakTrainingFinish()
        }

        notifyTrainingNotification()

        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent)

        // Send info to wear device
        nodeId?.let {
            // The stop payload carries the training and whether the finish sound was requested.
            val timerTrainingStopData = TimerTrainingStopData(training, playSound)
            val gson = Gson()
            val jsonTimerTrainingStopData = gson.toJson(timerTrainingStopData)
            val stopTimerIntervalMessageTask = Wearable.getMessageClient(this).sendMessage(it, "/stop-timer-interval", jsonTimerTrainingStopData?.encodeToByteArray())
            stopTimerIntervalMessageTask.addOnSuccessListener {
                Log.d("MY_TAG","Message sent success")
            }
                .addOnFailureListener {
                    Log.d("MY_TAG","Message sent error: ${it.message}")
                }
        }

        // Clear all planned trainings in database
        GlobalScope.launch {
            // Deletes every planned-training row, including the one inserted at start.
            db.plannedTrainingDao.deleteAll()
        }

        // With a delegate, the service stays alive: timerWillStop fires now, and one second later
        // timerDidStop fires and the pool is released, which gives the finish sound that second to
        // play. Without a delegate, the pool is released at once and the service removes its
        // notification and stops itself.
        timerIntervalsServiceDelegate?.let { delegate ->
            delegate.timerWillStop()
            Handler(Looper.getMainLooper()).postDelayed({
                timerIntervalsServiceDelegate?.timerDidStop()
                stopSoundPool()
            }, 1000)
        } ?: run {
            stopSoundPool()
            stopForeground(true)
            this.stopSelf()
        }
        Settings.runningTrainingId = -1
    }

    /**
     * Keeps runningInterval, its progress and totalProgress, so a later startTimerInterval resumes
     * from the same point. Only the timer is cancelled.
     */
    fun pauseTimerInterval() {
        timerIntervalState = TimerIntervalState.paused

        stopTimer()

        notifyTrainingNotification()

        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent)

        timerIntervalsServiceDelegate?.timerDidPause()

        vibrate(50)

        nodeId?.let {
            // The pause message carries an empty payload, so only the path tells the node what
            // happened.
            val pauseTimerIntervalMessageTask = Wearable.getMessageClient(this).sendMessage(it, "/pause-timer-interval", ByteArray(0))
            pauseTimerIntervalMessageTask.addOnSuccessListener {
                Log.d("MY_TAG","Message sent success")
            }
                .addOnFailureListener {
                    Log.d("MY_TAG","Message sent error: ${it.message}")
            }
        }

    }

    /**
     * Follows the same muting rules as playSound, but always plays the finish sample, at zero
     * volume when mute is set.
     */
    private fun playFinishSound(mute: Boolean) {
        when {
            mute -> {
                soundPool?.let { it.play(finishSoundId ?: 0, 0.0f, 0.0f, 1, 0, 1.0f) }
            }
            else -> {
                when (timerIntervalSoundMode) {
                    TimerIntervalSoundMode.speaker -> soundPool?.let { it.play(finishSoundId ?: 0, volume, volume, 1, 0, 1.0f) }
                    else -> {}
                }
            }
        }
    }

    /**
     * Uses a one-shot VibrationEffect on Android Q and later, and the duration overload below
     * that.
     */
    private fun vibrate(milliseconds: Long) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            vibrator?.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator?.vibrate(milliseconds)
        }
    }

    //region Timer
    private fun startTimer() {
        // The Timer and its task are each created only if missing, so calling this while running
        // does not add a second ticker. The task runs first with no delay and then every 1000 ms,
        // on the Timer's own thread rather than the main thread.
        if (timer == null) timer = Timer()
        if (timerTask == null) {
            val task = TimerIntervalTask()
            timerTask = task
            timer?.schedule(task, 0, 1000)
        }
    }

    private fun stopTimer() {
        // A cancelled Timer cannot be reused, so both references are cleared and startTimer builds
        // fresh ones on resume.
        timerTask?.cancel()
        timerTask = null
        timer?.cancel()
        timer?.purge()
        timer = null
    }
    //endregion

    //region Sound
    private fun stopSoundPool() {
        // Stops each known sample, using 0 when an id is null, then releases the pool.
        soundPool?.let {
            it.stop(soundId ?: 0)
        }
        soundPool?.let {
            it.stop(tickSoundId ?: 0)
        }
        soundPool?.let {
            it.stop(finishSoundId ?: 0)
        }
        soundPool?.release()
    }
    //endregion

    //region Timers interval task

    inner class TimerIntervalTask : TimerTask() {
        /**
         * Each run counts as one second of training time.
         */
        override fun run() {
            updateTrainingIntervalProgress()
        }
    }

    /**
     *  When stopped, reset every interval's progress to 0 and set it to [DisplayTimeMode.total] mode.
     *  Otherwise set intervals up to the running one to [DisplayTimeMode.estimated] mode
     *  and the rest to [DisplayTimeMode.total] mode.
     */
    fun resetIntervalsTimeMode() {
        // Example: while running with runningIntervalIndex 1 and three intervals, the modes become
        // estimated, estimated, total. Progress values are changed only in the stopped case.
        training?.let { training ->
            training.intervals?.forEachIndexed { index, timerTrainingInterval ->
                if (timerIntervalState == TimerIntervalState.stopped) {
                    timerTrainingInterval.progress = 0
                    timerTrainingInterval.time_mode = DisplayTimeMode.total
                } else {
                    if (index <= runningIntervalIndex) {
                        timerTrainingInterval.time_mode = DisplayTimeMode.estimated
                    } else {
                        timerTrainingInterval.time_mode = DisplayTimeMode.total
                    }
                }

            }
        }
    }

    /**
     * Marks every interval before the running one as fully elapsed, and restoreUnfinishedTraining
     * calls it after a restore. For runningIntervalIndex 2, intervals 0 and 1 get progress equal
     * to their time and estimated mode. Intervals from the running one onward keep their restored
     * values.
     */
    fun fillIntervalsProgressTimeMode() {
        if (runningIntervalIndex > 0) {
            training?.let { training ->
                for (i in 0 until runningIntervalIndex) {
                    training.intervals?.get(i)?.let { interval ->
                        interval.progress = interval.time
                        interval.time_mode = DisplayTimeMode.estimated
                    }
                }
            }
        }
    }

    /**
     * One tick works in order. It first handles an interval that has reached its time, stopping
     * after the last one or else advancing and announcing the next. It then updates the
     * notification, plays the due cue, adds 1000 ms to interval and total progress, notifies the
     * delegate, sends progress to the watch and persists it. Example: an interval with time 3000
     * starts at 0, ticks raise it to 1000, 2000 and 3000, and the fourth tick sees 3000 equal to
     * 3000 and advances.
     */
    private fun updateTrainingIntervalProgress() {
        // check interval is end
        val intervalProgress = runningInterval?.progress
        if (runningInterval != null && intervalProgress == runningInterval?.time) {
            // An index equal to size − 1 means the last interval has just finished, so the
            // training stops with the finish sound.
            if (runningIntervalIndex == (training?.intervals?.size ?: 0) - 1) {
                stopTimerInterval(true)
                return
            }
            // next interval
            this.runningIntervalIndex++
            runningInterval = getNextInterval() ?: return stopTimerInterval(true)
            runningInterval?.time_mode = DisplayTimeMode.estimated
            if (!startedFromWatch) {
                speakIntervalTitle()
            }
            // false marks an interval change, whereas the call with true below marks a plain
            // progress tick.
            timerIntervalsServiceDelegate?.intervalProgressDidUpdate(false)
        }

        notifyTrainingNotification()

        // The cue is due when the interval has exactly 4000 ms left, matching the 4-second lead-in
        // at start; for time 30000 it fires at progress 26000. It is audible only when another
        // interval follows and the run was not started from the watch. On the last interval, and
        // on every other tick, the tick sample plays at zero volume.
        if ((runningInterval?.progress ?: 0) == ((runningInterval?.time ?: 4000) - 4000)) {
            if ((runningIntervalIndex < (training?.intervals?.size ?: 0) - 1)) {
                playSound(startedFromWatch)
            } else {
                playSound(true)
            }

        } else {
            playSound(true)
        }
        // A null progress is treated as 0 before adding the second.
        runningInterval?.let { runningInterval ->
            runningInterval.progress = (runningInterval.progress ?: 0) + 1000
        }
        this.totalProgress += 1000

        timerIntervalsServiceDelegate?.intervalProgressDidUpdate(true)

        // Send info to wear device
        nodeId?.let { nodeId ->
            val putDataReq = PutDataMapRequest.create("/interval-progress-did-update").apply {
                    dataMap.putLong("timestamp", Date().time)
                    dataMap.putInt("runningIntervalIndex", runningIntervalIndex)
                    dataMap.putLong("progress", runningInterval?.progress ?: 0)
                    dataMap.putLong("trainingId", training?.id ?: 0)
                }
            val putDataTask = Wearable.getDataClient(this).putDataItem(putDataReq.asPutDataRequest().setUrgent())
            putDataTask.addOnSuccessListener {
                Log.d( "MY_TAG","Data sent success: ${it.uri}")

            }
                .addOnFailureListener {
                    Log.d( "MY_TAG","Data sent error: ${it.message}")

                }
        }

        // Writes the updated position to the PlannedTraining row on every tick.
        this.updateTraining()

    }

    private fun getNextInterval(): TimerTrainingInterval? {
        // Reads at the current index, not the one after it. The last-index check in
        // updateTrainingIntervalProgress runs before the index is advanced, which keeps this read
        // within the list.
        return training?.intervals?.get(runningIntervalIndex)
    }
    //endregion

    //region Service end
    override fun onDestroy() {
        // Progress is saved only while a training is unfinished, because stopTimerInterval has
        // already deleted the planned rows.
        super.onDestroy()
        tts?.shutdown()

        nm?.cancelAll()

        stopTimer()

        stopSoundPool()

        unregisterReceiver(wiredHeadsetReceiver)

        if (timerIntervalState != TimerIntervalState.stopped) {
            updateTraining()
        }

    }

    /**
     * The low-memory and trim callbacks persist the same way, so the saved row holds the latest
     * tick if the process is later killed.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        Log.d("MY_TAG","On low memory")
        if (timerIntervalState != TimerIntervalState.stopped) {
            updateTraining()
        }
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        Log.d("MY_TAG","On trim memory, level: $level")
        if (timerIntervalState != TimerIntervalState.stopped) {
            updateTraining()
        }
    }

    /**
     * Rebuilt from the current state on every notify. The progress bar shows the running
     * interval's progress out of its time (for example 12000 of 30000), and the big text comes
     * from buildTrainingDataString. On Android N and later a group summary is also posted under id
     * -300 when the notification permission is granted.
     */
    private fun getTimerIntervalNotification(): Notification {
        // Android S and later require an explicit mutability flag on a PendingIntent.
        val notificationFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_MUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }

        // Deep link intent
        val pendingIntent = NavDeepLinkBuilder(this)
            .setGraph(R.navigation.main_instruments)
            .setDestination(R.id.timerTrainingsFragment)
            .setComponentName(MainTabActivity::class.java)
            .createTaskStackBuilder()
            .addNextIntent(
                Intent(this, StartActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    action = ShortcutActions.timer_interval.action
                    data = Uri.parse("app://timerTraining")
                }
            )
            .getPendingIntent(21, notificationFlags)

        val buildString = buildTrainingDataString()

        val notificationStyle = NotificationCompat.BigTextStyle()
        notificationStyle.setBigContentTitle(training?.title ?: getString(R.string.interval_timer_notification_title))
        notificationStyle.bigText(buildString)
        notificationStyle.setSummaryText(getString(R.string.timer_interval_title))

        // Build main notification
        val notificationBuilder = NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
            .setContentTitle(training?.title ?: getString(R.string.interval_timer_notification_title))
            .setTicker(getString(R.string.interval_timer_notification_title))
            .setOngoing(true)
            .setColor(ContextCompat.getColor(this, R.color.yellow_color))
            .setSmallIcon(R.drawable.ic_timer)
            .setCategory(Notification.CATEGORY_SERVICE)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setGroup(NOTIFICATION_CHANNEL_ID)
            .setChannelId(NOTIFICATION_CHANNEL_ID)
            .setContentIntent(pendingIntent)
            .setProgress((runningInterval?.time ?: 0).toInt(), (runningInterval?.progress ?: 0).toInt(), false)
            .setStyle(notificationStyle)

        val notification = notificationBuilder.build()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val channel = NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_SUMMARY)
                .setCategory(Notification.CATEGORY_SERVICE)
                .setContentInfo(getString(R.string.timer_interval_service_name))
                .setSmallIcon(R.drawable.ic_notification)
                .setColor(ContextCompat.getColor(this, R.color.yellow_color))
                .setGroup(NOTIFICATION_CHANNEL_ID)
                .setChannelId(NOTIFICATION_CHANNEL_ID)
                .setGroupSummary(true)
                .setAutoCancel(true)
                .build()
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                nm?.notify(-300, channel)
            }
        }

        return notification
    }

    /**
     * Returns null when stopped, which leaves the big text empty.
     */
    private fun buildTrainingDataString(): String? {
        return when(timerIntervalState) {
            TimerIntervalState.running -> "${getString(R.string.in_progress)}: ${runningInterval?.title}"
            TimerIntervalState.paused -> "${getString(R.string.on_pause)}: ${runningInterval?.title}"
            TimerIntervalState.prepareRunning -> "${getString(R.string.started)}: ${runningInterval?.title}"
            else -> null
        }
    }

    /**
     * Nothing is spoken in mute mode or when no language is set. Unknown language codes fall back
     * to Russian.
     */
    private fun speakTrainingFinish() {
        if (timerIntervalSoundMode != TimerIntervalSoundMode.mute) {
            Settings.language?.let { language ->
                when (language) {
                    Language.russian.code -> {
                        tts?.setLanguage(Language.russian.locale)
                        tts?.initQueue(getString(R.string.training_completed_ru))
                    }
                    Language.english.code -> {
                        tts?.setLanguage(Language.english.locale)
                        tts?.initQueue(getString(R.string.training_completed_en))
                    }
                    Language.german.code -> {
                        tts?.setLanguage(Language.german.locale)
                        tts?.initQueue(getString(R.string.training_completed_de))
                    }
                    Language.spanish.code -> {
                        tts?.setLanguage(Language.spanish.locale)
                        tts?.initQueue(getString(R.string.training_completed_es))
                    }
                    Language.french.code -> {
                        tts?.setLanguage(Language.french.locale)
                        tts?.initQueue(getString(R.string.training_completed_fr))
                    }
                    else -> {
                        tts?.setLanguage(Language.russian.locale)
                        tts?.initQueue(getString(R.string.training_completed_ru))
                    }

                }
            }
        }

    }

    /**
     * Always speaks in Russian, resetting the engine after speakTrainingFinish may have switched
     * it to another language.
     */
    internal fun speakIntervalTitle() {
        if (timerIntervalSoundMode != TimerIntervalSoundMode.mute) {

            tts?.setLanguage(Language.russian.locale)
            tts?.initQueue(runningInterval?.title)
        }
    }

    /**
     * Does nothing without POST_NOTIFICATIONS. Id 3 replaces the foreground notification.
     */
    private fun notifyTrainingNotification() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            nm?.notify(3, getTimerIntervalNotification())
        }
    }

    /**
     * Binding clients get the service instance itself and call its methods directly.
     */
    inner class TimerIntervalBinder: Binder() {
        fun getService(): TimerIntervalService {
            return this@TimerIntervalService
        }
    }
    //endregion

    //region Restore
    private fun updateTraining() {
        // Does nothing without a plannedTraining. Otherwise it writes the current interval id, its
        // progress and totalProgress into the same object and updates its row asynchronously.
        this.plannedTraining?.let { plannedTraining ->
            plannedTraining.timer_interval_id = runningInterval?.id
            plannedTraining.timer_interval_progress = runningInterval?.progress
            plannedTraining.total_progress = this.totalProgress
            GlobalScope.launch {
                db.plannedTrainingDao.update(plannedTraining)
            }
        }
    }

    /**
     * Runs from the coroutine started in onStartCommand. It rebuilds training and its intervals
     * from the database, finds the saved interval by id, restores its progress and marks earlier
     * intervals complete; if the id is not found, the position stays as it was. Then it restores
     * totalProgress and calls startTimerInterval(false), which resumes at once because the state
     * is already paused.
     */
    private fun restoreUnfinishedTraining(unfinishedTraining: PlannedTraining) {
        plannedTraining = unfinishedTraining

        unfinishedTraining.interval_timer_mobile_id?.let { trainingId ->
            training = db.timerTrainingDao.getTrainingById(trainingId.toLong())

            training?.let { training ->
                training.id?.let { trainingId ->
                    training.intervals = db.timerTrainingIntervalDao.getTrainingIntervals(trainingId) as ArrayList<TimerTrainingInterval>
                }
            }

            plannedTraining?.interval_timer = training

            unfinishedTraining.timer_interval_id?.let { timerIntervalId ->
                val index = training?.intervals?.indexOfFirst { it.id == timerIntervalId } ?: -1
                if (index >= 0) {
                    runningIntervalIndex = index
                    runningInterval = training?.intervals?.get(index)
                    runningInterval?.progress = unfinishedTraining.timer_interval_progress
                }
                fillIntervalsProgressTimeMode()
            }
        }

        // A missing total progress is restored as 0.
        totalProgress = unfinishedTraining.total_progress ?: 0

        startTimerInterval(false)
    }
    //endregion

}
