/*
 * Runs a foreground metronome: a java.util.Timer fires MetronomeTask once per beat, and the task
 * plays a SoundPool click, vibrates, or both, depending on mode. play() builds the timer and sound
 * pool, and it schedules the task only after the sound has finished loading. stop() tears both
 * down and resets the phase counters, and restart() calls the two in turn. A bound client gets the
 * service through MetronomeBinder and can register a MetronomePlayerDelegate, which is told about
 * play, pause and BPM changes from the notification buttons. Those buttons send intents back to
 * onStartCommand. In non-continuous mode, playSound alternates between audible and silent phases
 * by adding up seconds per beat.
 */
package com.talrenor.app.services

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.content.res.Configuration
import android.graphics.Color
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.widget.RemoteViews

import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavDeepLinkBuilder

import com.talrenor.app.R
import com.talrenor.app.activities.StartActivity
import com.talrenor.app.activities.v3.MainTabActivity
import com.talrenor.app.common.Settings
import com.talrenor.app.components.WiredHeadsetReceiver
import com.talrenor.app.fragments.SpeakerMode

import java.util.Timer
import java.util.TimerTask

class MetronomeService : Service() {

    private var binder: MetronomeBinder? = MetronomeBinder()
    /**
     * Read from Settings when the service is constructed. The timer period is derived from it only
     * when play() schedules the task, so a new value reaches the running timer only through
     * restart().
     */
    private var bpm: Int = Settings.metronomeBpm

    private var sound: String? = Settings.metronomeSound
    /**
     * Holds a SpeakerMode name that MetronomeTask parses with valueOf on every beat, so it must be
     * non-null and match a constant. Assigning it while playing restarts the timer so the new mode
     * takes effect.
     */
    private var mode: String? = Settings.metronomeMode
        private set(value) {
            field = value
            if (isPlaying)
                restart()
        }

    /**
     * onStartCommand flips this before calling play() or stop(). The load listener in play() sets
     * it true again, and the notification uses it to choose between the play and pause icons.
     */
    var isPlaying = false
    /**
     * The id returned by SoundPool.load; when it is null, 0 is passed to stop and play instead.
     */
    private var soundId: Int? = 0
    private var soundPool : SoundPool? = null
    private var timer: Timer? = null
    private var timerTask: MetronomeTask? = null

    /**
     * Seconds elapsed in the current audible or silent phase. Each beat adds 60/bpm, for example
     * 0.5 s at 120 BPM. totalSeconds is public and follows the elapsed time of the current phase.
     */
    private var activitySeconds = 0f
    private var silentSeconds = 0f
    var totalSeconds = 0f
    private var nm: NotificationManagerCompat? = null
    private var am: AudioManager? = null
    private var vibrator: Vibrator? = null
    /**
     * Per-beat playback volume from 0 to 1, taken as the music stream volume over its maximum. It
     * is forced to 0 during silent phases.
     */
    private var volume = 1.0f
    private val stream = AudioManager.STREAM_MUSIC
    private var metronomePlayerDelegate: MetronomePlayerDelegate? = null
    /**
     * Registered in onCreate and unregistered in onDestroy, so the two calls must stay paired.
     */
    private var wiredHeadsetReceiver: BroadcastReceiver = WiredHeadsetReceiver()

    override fun onBind(intent: Intent?): IBinder? {
        return binder
    }

    inner class MetronomeBinder : Binder() {

        fun getService(): MetronomeService {
            return this@MetronomeService
        }

        /**
         * The delegate is kept until it is replaced. Every callback site uses a safe call, so the
         * service works without one.
         */
        fun setMetronomePlayerDelegate(delegate: MetronomePlayerDelegate) {
            metronomePlayerDelegate = delegate
        }

    }

    override fun onCreate() {
        super.onCreate()

        nm = NotificationManagerCompat.from(this)

        val audioManager = getSystemService(Context.AUDIO_SERVICE)
        am = if (audioManager is AudioManager) audioManager else null
        if (am != null) {
            // Initial volume snapshot. For example, a stream volume of 9 out of a maximum of 15
            // gives 0.6.
            volume = am!!.getStreamVolume(stream).toFloat() / am!!.getStreamMaxVolume(stream)
        }

        // API 31+ exposes the vibrator through VibratorManager, while older versions use
        // VIBRATOR_SERVICE. If either service is missing, vibrator stays null and vibrate() does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager = getSystemService(Context.VIBRATOR_MANAGER_SERVICE)
            vibrator = if (vibratorManager is VibratorManager)
                vibratorManager.defaultVibrator
            else
                null
        } else {
            val vibratorService = getSystemService(Context.VIBRATOR_SERVICE)
            vibrator = if (vibratorService is Vibrator)
                vibratorService
            else
                null
        }

        // A minimal notification so startForeground can run during creation.
        // notifyMetronomeNotification later replaces it under the same id 1 with the custom player
        // layout.
        val notification = NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_metronome)
            .setContentTitle(resources.getString(R.string.metronome_title))
            .setTicker("SimpleRun: 2132017697")
            .setSubText(resources.getString(R.string.metronome_title))
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setColor(ContextCompat.getColor(this, R.color.yellow_color))
            .setGroup(NOTIFICATION_CHANNEL_ID)
            .setChannelId(NOTIFICATION_CHANNEL_ID)
            .setAutoCancel(true)
            .build()

        // creating channel for notifications
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = NOTIFICATION_CHANNEL_ID
            val channelName = getString(R.string.metronome_service_name)
            // The channel is created before startForeground posts on it. IMPORTANCE_LOW applies on
            // API 26+.
            val notificationChannel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW)
            nm?.createNotificationChannel(notificationChannel)
        }

        // listening to change headset mode
        ContextCompat.registerReceiver(this,
            wiredHeadsetReceiver, IntentFilter(Intent.ACTION_HEADSET_PLUG), ContextCompat.RECEIVER_EXPORTED)

        // On API 29+ the foreground service type is declared as media playback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
        } else {
            startForeground(1, notification)
        }
    }

    /**
     * Every start command, including the first start, reposts the notification before handling the
     * action. START_STICKY asks the system to recreate the service if it is killed.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        notifyMetronomeNotification()
        when (intent?.action) {
            ACTION_TOGGLE_PLAY_PAUSE_ACTION -> {
                // The flag is toggled before play() runs. play() only sets it again once the sound
                // has loaded.
                isPlaying = !isPlaying
                if (!isPlaying) {
                    stop()
                    metronomePlayerDelegate?.stopInListener()
                } else {
                    play()
                    metronomePlayerDelegate?.playInListener()
                }
            }
            ACTION_REDUCE_BPM -> {
                // Lowers the tempo by 5 with a floor of 150. For example, 152 becomes 150, and
                // pressing again at 150 keeps 150.
                val minBpm = 150
                var newBpm = bpm - 5
                if (newBpm < minBpm) newBpm = minBpm
                updateBpm(newBpm)
                metronomePlayerDelegate?.updateBpmInListener(newBpm)
                // The restart is needed because the timer period is fixed when the task is
                // scheduled.
                if (isPlaying) restart()
            }
            ACTION_INCREASE_BPM -> {
                // Raises the tempo by 5 with a cap of 220. For example, 218 becomes 220.
                val maxBpm = 220
                var newBpm = bpm + 5
                if (newBpm > maxBpm) newBpm = maxBpm
                updateBpm(newBpm)
                metronomePlayerDelegate?.updateBpmInListener(newBpm)
                if (isPlaying) restart()
            }
        }
        return START_STICKY
    }

    /**
     * stop() cancels the timer and releases the pool, and cancelAll removes the player
     * notification and the group summary.
     */
    override fun onDestroy() {
        super.onDestroy()
        stop()
        nm?.cancelAll()
        unregisterReceiver(wiredHeadsetReceiver)
    }

    /**
     * Does nothing while a timer already exists, so repeated calls cannot create a second
     * schedule. stop() clears the timer so a later call can start again.
     */
    fun play() {
        //  setting up timer
        if (timer == null) {
            timer = Timer()
            if (timerTask == null) {
                timerTask = MetronomeTask()
            }

            val audioAttributes = AudioAttributes.Builder()
                .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build()

            //  setting up soundpool
            val spBuilder = SoundPool.Builder()
            spBuilder.setMaxStreams(10)
            spBuilder.setAudioAttributes(audioAttributes)

            soundPool = spBuilder.build()
            soundPool?.setOnLoadCompleteListener { _, _, _ ->
                //  starting timer when sound is loaded
                val period = (60 * 1000L) / bpm
                timer?.schedule(timerTask, 0, period)
                isPlaying = true
                notifyMetronomeNotification()
            }

            // Looks up the lowercase sound name as a raw resource; getIdentifier returns 0 when no
            // such resource exists.
            val resId = resources.getIdentifier(sound?.lowercase(), "raw", packageName)
            soundId = soundPool?.load(this, resId, 1)
        }
    }

    /**
     * Both the task and the timer are nulled after cancelling because a cancelled TimerTask cannot
     * be scheduled again. play() then builds fresh ones.
     */
    fun stop() {
        //  unload
        soundPool?.stop(soundId ?: 0)
        soundPool?.release()
        //  cancelling
        timerTask?.cancel()
        timerTask = null
        timer?.cancel()
        timer?.purge()
        timer = null

        isPlaying = false
        // Resetting the counters makes the next play() begin with an audible phase.
        activitySeconds = 0f
        silentSeconds = 0f

        //  updating notification
        notifyMetronomeNotification()
    }

    fun restart() {
        stop()
        play()
    }

    /**
     * Runs on the Timer's background thread once per period and reads mode on every beat.
     */
    inner class MetronomeTask : TimerTask() {
        override fun run() {
            when (SpeakerMode.valueOf(mode!!)) {
                SpeakerMode.speaker -> {
                    playSound()
                }
                SpeakerMode.vibro -> {
                    vibrate()
                }
                // playSound runs first so that vibrate() sees the phase counters as updated for
                // this beat.
                SpeakerMode.speakerVibro -> {
                    playSound()
                    vibrate()
                }
            }
        }
    }

    /**
     * Builds the custom player notification. Three distinct request codes, 10 to 12, give the
     * play, faster and slower buttons separate PendingIntents. On API 24+ it also posts the group
     * summary as a side effect.
     */
    private fun getMetronomeNotification(): Notification {

        // Get the layouts to use in the custom notification
        val metronomeContentView = RemoteViews(packageName, R.layout.metronome_player)

        // For example, the title string, then ": 180 ", then the bpm label.
        val titleString = resources.getString(R.string.metronome_title) + ": $bpm " + resources.getString(R.string.bpm)
        if (!Settings.metronomeContinuousMode && isPlaying) {
            // phase label is resolved but not added to the title
            val phaseString = if (volume == 0f) {
                resources.getString(R.string.silent)
            } else {
                resources.getString(R.string.activity)
            }
        }
        metronomeContentView.setTextViewText(R.id.tvBpm, titleString)

        //  setting theme colors
        when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> {
                metronomeContentView.setTextColor(R.id.tvTitle, Color.WHITE)
                metronomeContentView.setTextColor(R.id.tvBpm, Color.LTGRAY)
                metronomeContentView.setTextColor(R.id.tvRew, Color.LTGRAY)
                metronomeContentView.setTextColor(R.id.tvFastFv, Color.LTGRAY)
            }
            Configuration.UI_MODE_NIGHT_NO -> {
                metronomeContentView.setTextColor(R.id.tvTitle, Color.BLACK)
                metronomeContentView.setTextColor(R.id.tvBpm, Color.GRAY)
                metronomeContentView.setTextColor(R.id.tvRew, Color.GRAY)
                metronomeContentView.setTextColor(R.id.tvFastFv, Color.GRAY)
            }
        }

        //  Setting image
        if (isPlaying) {
            metronomeContentView.setImageViewResource(R.id.ibtnPlay, android.R.drawable.ic_media_pause)
        } else {
            metronomeContentView.setImageViewResource(R.id.ibtnPlay, android.R.drawable.ic_media_play)
        }

        //  intents for buttons
        val pauseIntent = Intent(this, MetronomeService::class.java).setAction(ACTION_TOGGLE_PLAY_PAUSE_ACTION)
        // The flag is chosen by API level because API 31+ requires a mutability flag on every
        // PendingIntent.
        val pauseFlag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            PendingIntent.FLAG_MUTABLE
        else
            PendingIntent.FLAG_UPDATE_CURRENT
        val pausePendingIntent = PendingIntent.getService(this, 10, pauseIntent, pauseFlag)
        metronomeContentView.setOnClickPendingIntent(R.id.ibtnPlay, pausePendingIntent)

        val fastFvIntent = Intent(this, MetronomeService::class.java).setAction(ACTION_INCREASE_BPM)
        val fastFvPendingIntent = PendingIntent.getService(this, 11, fastFvIntent, pauseFlag)
        metronomeContentView.setOnClickPendingIntent(R.id.ibtnFastFv, fastFvPendingIntent)

        val rewIntent = Intent(this, MetronomeService::class.java).setAction(ACTION_REDUCE_BPM)
        val rewPendingIntent = PendingIntent.getService(this, 12, rewIntent, pauseFlag)
        metronomeContentView.setOnClickPendingIntent(R.id.ibtnRew, rewPendingIntent)

        // Creates an intent for the notification
        // Restore the intent with a TaskStackBuilder
        // Create the TaskStackBuilder
        val resultPendingIntent: PendingIntent? = NavDeepLinkBuilder(this@MetronomeService)
            .setGraph(R.navigation.main_instruments)
            .setDestination(R.id.metronomeFragment)
            .setComponentName(MainTabActivity::class.java)
            .createTaskStackBuilder()
            .run {
                addNextIntent(Intent(this@MetronomeService, StartActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    action = "action.open_metronome"
                    data = Uri.parse("app://metronome")
                })
                getPendingIntent(20, pauseFlag)
            }

        val notificationBuilder: NotificationCompat.Builder = NotificationCompat.Builder(this@MetronomeService, NOTIFICATION_CHANNEL_ID)
            .setContentTitle(resources.getString(R.string.metronome_title))
            .setTicker("SimpleRun: 2132017697")
            .setSubText(resources.getString(R.string.metronome_title))
            .setOngoing(true)
            .setColor(ContextCompat.getColor(this@MetronomeService, R.color.yellow_color))
            .setSmallIcon(R.drawable.ic_metronome)
            .setCustomContentView(metronomeContentView)
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setGroup(NOTIFICATION_CHANNEL_ID)
            .setChannelId(NOTIFICATION_CHANNEL_ID)
            .setContentIntent(resultPendingIntent)
            .setCustomBigContentView(metronomeContentView)

        // DecoratedCustomViewStyle wraps the custom views in the system frame on API 24+.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            notificationBuilder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
        }

        val notification = notificationBuilder.build()
        // The group summary is posted under id -100, separate from the player's id 1, and only
        // when POST_NOTIFICATIONS is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val notificationSummary = NotificationCompat.Builder(this@MetronomeService, NOTIFICATION_CHANNEL_ID)
                .setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_SUMMARY)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .setContentInfo(getString(R.string.metronome_service_name))
                .setSmallIcon(R.drawable.ic_notification)
                .setColor(ContextCompat.getColor(this@MetronomeService, R.color.yellow_color))
                .setGroup(NOTIFICATION_CHANNEL_ID)
                .setChannelId(NOTIFICATION_CHANNEL_ID)
                .setGroupSummary(true)
                .setAutoCancel(true)
                .build()

            if (ActivityCompat.checkSelfPermission(
                    this@MetronomeService,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED) {
                nm?.notify(-100, notificationSummary)
            }
        }

        return notification!!
    }

    /**
     * Does not reschedule the timer. Callers restart when playing, as onStartCommand does.
     */
    fun updateBpm(newBpm: Int) {
        this.bpm = newBpm
        notifyMetronomeNotification()
    }

    /**
     * Goes through mode's setter, which restarts playback if it is running.
     */
    fun updateMode(newMode: SpeakerMode) {
        this.mode = newMode.name
    }

    /**
     * Does not reload the sound; the new sound takes effect on the next play().
     */
    fun updateSound(newSound: String?) {
        this.sound = newSound
    }

    /**
     * In non-continuous mode, beats first add to activitySeconds at the stream volume until
     * activityMinutes*60 is reached. For example, at 120 BPM with 1 activity minute, 120 beats add
     * 0.5 s each to reach 60 s. The next beat zeroes the volume and begins counting silentSeconds.
     * When silentSeconds reaches silentMinutes*60, the volume is restored, the counters reset, and
     * the delegate restarts its slider animation.
     */
    fun playSound() {

        if (!Settings.metronomeContinuousMode) {
            if (silentSeconds == 0f && activitySeconds < Settings.activityMinutes * 60) {

                restoreVolume()

                activitySeconds += 60f / bpm
                totalSeconds = activitySeconds
            } else if (activitySeconds >= Settings.activityMinutes * 60 && Settings.silentMinutes >= 0) {
                volume = 0f
                activitySeconds = 0f
                getMetronomeNotification()
            }

            if (activitySeconds == 0f && silentSeconds < Settings.silentMinutes * 60) {
                volume = 0f
                silentSeconds += 60f / bpm
                totalSeconds += 60f / bpm
                getMetronomeNotification()
            } else if (silentSeconds >= Settings.silentMinutes * 60 && Settings.activityMinutes >= 0) {

                restoreVolume()

                silentSeconds = 0f
                totalSeconds = 0f
                metronomePlayerDelegate?.restartSliderAnimation()
            }
        } else {

            // Continuous mode always plays at the current stream volume and keeps every counter at
            // 0.
            restoreVolume()

            activitySeconds = 0f
            silentSeconds = 0f
            totalSeconds = 0f
        }

        // Silent beats are still played, at volume 0, with priority 1, no loop and normal rate.
        soundPool?.play(soundId ?: 0, volume, volume, 1, 0, 1.0f)
    }

    private fun restoreVolume() {
        if (am != null) {
            volume = am!!.getStreamVolume(stream).toFloat() / am!!.getStreamMaxVolume(stream)
        }
    }

    @Suppress("DEPRECATION")
    fun vibrate() {
        // Skips vibration during a silent phase, which is the only state where activitySeconds is
        // 0 and silentSeconds is above 0.
        if (!Settings.metronomeContinuousMode && activitySeconds == 0f && silentSeconds > 0f) {
            return
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A 50 ms pulse at default amplitude, using the deprecated millisecond API below API
            // 26.
            vibrator?.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator?.vibrate(50)
        }
    }

    private fun notifyMetronomeNotification() {
        // notificationId is a unique int for each notification that you must define
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            // Posting under id 1, the foreground id, replaces the current service notification.
            // Nothing is posted without the POST_NOTIFICATIONS permission.
            nm?.notify(1, getMetronomeNotification())
        }
    }

    /**
     * The action strings are shared by the notification PendingIntents and the dispatch in
     * onStartCommand.
     */
    companion object {
        private const val NOTIFICATION_CHANNEL_ID = "metronome_service"
        private const val ACTION_TOGGLE_PLAY_PAUSE_ACTION = "play_pause"
        private const val ACTION_REDUCE_BPM = "reduce_bpm"
        private const val ACTION_INCREASE_BPM = "increase_bpm"
    }
}
