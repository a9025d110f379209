/*
 * Shows the intervals of one timer training on a watch and drives that training remotely through
 * the Wearable Data Layer. Start, pause and stop are sent as urgent data items. Replies come back
 * in two ways: messages handled in onMessageReceived (interval list, start, pause toggle, stop,
 * language) and data items handled in onDataChanged (overall state and per-interval progress).
 * Every state change goes through setTimerIntervalServiceState, which rebuilds the bottom action
 * drawer so the menu matches the state. When the training is started from the watch, a SoundPool
 * plays start, countdown and finish cues, and the pool is released again after a stop.
 */
package com.talrenor.app.activities

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.support.wearable.view.WearableDialogHelper
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.wear.widget.WearableLinearLayoutManager
import androidx.wear.widget.WearableRecyclerView
import androidx.wear.widget.drawer.WearableActionDrawerView

import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.DataMapItem
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.PutDataRequest
import com.google.android.gms.wearable.Wearable
import com.google.gson.Gson
import com.talrenor.app.DataLayerListenerService
import com.talrenor.app.R
import com.talrenor.app.adapters.TimerIntervalItemAdapter
import com.talrenor.app.common.LocaleHelper
import com.talrenor.app.common.Settings
import com.talrenor.app.objects.TimerTraining
import com.talrenor.app.objects.TimerTrainingStopData

import java.util.Date

/**
 * Registered as a data listener only between onResume and onPause, and as the menu-click listener
 * of the bottom drawer while the state allows taps.
 */
class TimerIntervalActivity : SimpleRunWearableActivity(), DataClient.OnDataChangedListener, MenuItem.OnMenuItemClickListener {
    private var timerTrainingIntervalsList: WearableRecyclerView? = null
    private var progressBar: ProgressBar? =  null
    private var emtyTextView: TextView? = null
    private var adapter: TimerIntervalItemAdapter = TimerIntervalItemAdapter()
    private var bottomActionDrawer: WearableActionDrawerView? = null
    /**
     * Assign only through setTimerIntervalServiceState, otherwise the drawer menu keeps showing
     * the previous state.
     */
    private var timerIntervalServiceState: TimerIntervalServiceState = TimerIntervalServiceState.stopped
    /**
     * Comes from the launching intent first and is replaced when the interval list arrives; when
     * null, requests send trainingId 0.
     */
    private var training: TimerTraining? = null
    private var isPlaying: Boolean = false
    /**
     * SoundPool sample id of the start sound; the load-complete listener compares against it, so
     * only that sample plays automatically once loaded.
     */
    private var soundId: Int? = null
    private var vibrator: Vibrator? = null
    /**
     * True when this watch sent the start request; gates the countdown cue and the delayed pool
     * release, and is overwritten by every state data item.
     */
    private var startedFromWatch: Boolean = false
    private var soundStart: String? =   "start";
    private var soundPool: SoundPool? = null
    private var am: AudioManager? = null
    private var finishSoundId: Int? = null
    private var tickSoundId: Int? = null
    private var soundFinish: String? =  "finish";
    private val stream = AudioManager.STREAM_MUSIC
    /**
     * Fraction of the music stream's current volume, computed in onCreate and passed to SoundPool
     * as left and right volume.
     */
    private var volume: Float = 1.0f

    /**
     * Single entry point for state changes, so the menu is rebuilt on every transition, including
     * repeated setting of the same state.
     */
    private fun setTimerIntervalServiceState(value: TimerIntervalServiceState) {
        timerIntervalServiceState = value
        updateBottomActionDrawer()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_timer_interval)

        progressBar = findViewById(R.id.progressBar);
        emtyTextView = findViewById(R.id.tvEmptyView);

        // Cast with as?, so a missing or different extra leaves training null rather than
        // throwing.
        training = intent?.extras?.getSerializable("training") as? TimerTraining;
        timerTrainingIntervalsList = findViewById(R.id.timerIntervals)

        // Curved watch list: edge items centered, rotary/bezel circular scrolling on the outer
        // half of the screen, 90 degrees of gesture per screen of scroll.
        timerTrainingIntervalsList?.apply {
            layoutManager = WearableLinearLayoutManager(
                this@TimerIntervalActivity,
                MainActivity.CustomScrollingLayoutCallback()
            )
            isEdgeItemsCenteringEnabled = true
            isCircularScrollingGestureEnabled = true
            bezelFraction = 0.5f
            scrollDegreesPerScreen = 90f
        }

        timerTrainingIntervalsList?.adapter = adapter;

        bottomActionDrawer = findViewById(R.id.bottom_action_menu)
        bottomActionDrawer?.setOnMenuItemClickListener(this)

        // Inflates the initial stopped menu before any state arrives from the other device.
        setTimerIntervalServiceState(TimerIntervalServiceState.stopped)

        vibrator = getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator

        am = getSystemService(Context.AUDIO_SERVICE) as? AudioManager

        // Example: stream volume 7 of max 15 gives volume 7f / 15 ≈ 0.47; the Float numerator
        // makes this a float division, not an integer one.
        am?.let {
            volume = it.getStreamVolume(stream).toFloat() / it.getStreamMaxVolume(stream);
        }


        // The interval list is only requested after a connected node is confirmed.
        checkConnectionRequestData();
    }

    // настраиваем нижнее меню
    private fun updateBottomActionDrawer() {
        // Clears and re-inflates the menu for the current state; a null drawer makes menu null and
        // the whole method a no-op except the peek.
        val menu = bottomActionDrawer?.menu
        menu?.clear()
        when (timerIntervalServiceState) {
            // Same menu as stopped, but with no click listener, so taps are ignored while the
            // start request waits for the start message or a running state item.
            TimerIntervalServiceState.prepareRunning -> {
                menuInflater.inflate(R.menu.timer_intervals_stopped, menu);
                bottomActionDrawer?.setOnMenuItemClickListener(null)
            }
            TimerIntervalServiceState.stopped -> {
                menuInflater.inflate(R.menu.timer_intervals_stopped, menu);
                bottomActionDrawer?.setOnMenuItemClickListener(this)
            }
            TimerIntervalServiceState.running -> {
                menuInflater.inflate(R.menu.timer_intervals_running, menu);
                bottomActionDrawer?.setOnMenuItemClickListener(this)
            }
            TimerIntervalServiceState.paused -> {
                menuInflater.inflate(R.menu.timer_intervals_paused, menu);
                bottomActionDrawer?.setOnMenuItemClickListener(this)
            }
            // Set when a running or paused state belongs to a different training id; the menu is
            // shown but inert.
            TimerIntervalServiceState.disabled -> {
                menuInflater.inflate(R.menu.timer_intervals_stopped, menu);
                bottomActionDrawer?.setOnMenuItemClickListener(null)
            }
        }
        // Peeks the drawer so the newly inflated menu becomes visible without the user pulling it.
        bottomActionDrawer?.controller?.peekDrawer()
    }

    override fun onResume() {
        super.onResume()
        // Pairs with removeListener in onPause, so data items are only handled while the activity
        // is in the foreground.
        Wearable.getDataClient(this).addListener(this)
    }

    override fun onPause() {
        super.onPause()
        Wearable.getDataClient(this).removeListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        // A stop request is sent on destroy only when the local state is stopped.
        if(timerIntervalServiceState == TimerIntervalServiceState.stopped) {
            requestStopTraining()
        }
    }

    override fun onBackPressed() {

        // Back closes the screen only in stopped or disabled; in prepareRunning, running and
        // paused a toast is shown instead.
        if (timerIntervalServiceState == TimerIntervalServiceState.stopped || timerIntervalServiceState == TimerIntervalServiceState.disabled) {
            super.onBackPressed()
        } else {

            Toast.makeText(this,"Нельзя закрывать идущую тренировку", Toast.LENGTH_LONG).show()
        }

    }

    private fun checkConnectionRequestData() {
        // The callback delivers a pair: an empty first value means no node is connected, and a
        // non-null second value is treated as a failure; both show the same no-connection text and
        // hide the spinner.
        DataLayerListenerService.getNodes(this) { nodes ->
            nodes.first?.let {
                if(it.isEmpty()) {
                    progressBar?.visibility = View.GONE

                    emtyTextView?.text = getString(R.string.no_connect_any_node)
                    emtyTextView?.visibility = View.VISIBLE
                } else {

                    emtyTextView?.visibility = View.GONE
                    requestData()
                }
            }

            nodes.second?.let {
                progressBar?.visibility = View.GONE

                emtyTextView?.text = getString(R.string.no_connect_any_node)
                emtyTextView?.visibility = View.VISIBLE
            }
        }
    }

    private fun requestData() {
        // The interval list is not in the data item's reply; it is handled as a message with this
        // same path in onMessageReceived.
        val putDataMapReq : PutDataMapRequest = PutDataMapRequest.create("/get-timer-intervals")
        putDataMapReq.dataMap.putLong("trainingId", training?.id ?: 0);
        // A fresh timestamp makes every request a changed data item, since the Data Layer does not
        // report a put whose content is identical to the stored one.
        putDataMapReq.dataMap.putLong("timestamp", Date().time)
        val putDataReq : PutDataRequest = putDataMapReq.asPutDataRequest()
        // Urgent items are synced immediately instead of being batched.
        putDataReq.setUrgent()

        val dataClient = Wearable.getDataClient(this)

        dataClient
            .putDataItem(putDataReq)
            .addOnSuccessListener { dataItem ->
                Log.d("MY_TAG", "Data sended success: " + dataItem.uri)
                // Data item stored by Uri dataItem.getUri()
            }
            .addOnFailureListener { e ->
                progressBar?.visibility = View.GONE

                Toast.makeText(this, e.message, Toast.LENGTH_LONG).show();

                Log.d("MY_TAG", "Data sended error: " + e.message)
            }
    }

    /**
     * The state moves to prepareRunning and the sound pool is created only after the put succeeds;
     * a failure leaves the state unchanged.
     */
    private fun requestStartTraining() {

        startedFromWatch = true;

        val putDataMapReq : PutDataMapRequest = PutDataMapRequest.create("/start-timer-interval")
        putDataMapReq.dataMap.putLong("trainingId", training?.id ?: 0);
        putDataMapReq.dataMap.putLong("timestamp", Date().time)
        // Sent under the key exactly as spelled here; the reading side in onDataChanged uses the
        // key "startedFromWatch".
        putDataMapReq.dataMap.putBoolean("startedfFromWatch", startedFromWatch)
        val putDataReq : PutDataRequest = putDataMapReq.asPutDataRequest()
        putDataReq.setUrgent()

        val dataClient = Wearable.getDataClient(this)
        dataClient
            .putDataItem(putDataReq)
            .addOnSuccessListener { dataItem ->
                Log.d("MY_TAG", "Data sended success: " + dataItem.uri)
                // Data item stored by Uri dataItem.getUri()
                setTimerIntervalServiceState(TimerIntervalServiceState.prepareRunning)

                // Loading the start sample ends with it being played by the load-complete
                // listener.
                startSoundPool();

            }
            .addOnFailureListener { e ->
                progressBar?.visibility = View.GONE

                Toast.makeText(this, e.message, Toast.LENGTH_LONG).show();

                Log.d("MY_TAG", "Data sended error: " + e.message)
            }
    }

    // показать диалог подтверждения остановки тренировки
    private fun showStopDialog() {
        // The positive button is labelled "no" and does nothing; the negative button labelled
        // "yes" sends the stop request.
        val builder = WearableDialogHelper.DialogBuilder(this)
        builder.apply {
            setTitle(getString(R.string.attention));
            setMessage(getString(R.string.stop_training_question));
            setPositiveButton(getString(R.string.no)) { dialog, which ->
            }
            setNegativeButton(getString(R.string.yes)) { dialog, which ->
                requestStopTraining()
            }
            show()
        }
    }

    /**
     * Does not change local state; the state becomes stopped only when the "/stop-timer-interval"
     * message arrives.
     */
    private fun requestStopTraining() {

        val putDataMapReq : PutDataMapRequest = PutDataMapRequest.create("/stop-timer-interval")
        putDataMapReq.dataMap.putLong("timestamp", Date().time)
        val putDataReq : PutDataRequest = putDataMapReq.asPutDataRequest()
        putDataReq.setUrgent()

        val dataClient = Wearable.getDataClient(this)
        dataClient
            .putDataItem(putDataReq)
            .addOnSuccessListener { dataItem ->
                Log.d("MY_TAG", "Data sended success: " + dataItem.uri)
                // Data item stored by Uri dataItem.getUri()
            }
            .addOnFailureListener { e ->
                progressBar?.visibility = View.GONE
                Toast.makeText(this, e.message, Toast.LENGTH_LONG).show();
                Log.d("MY_TAG", "Data sended error: " + e.message)
            }
    }

    /**
     * Used for both pause and continue; onMessageReceived flips running and paused when the
     * message with this path comes back.
     */
    private fun requestPauseTraining() {
        val putDataMapReq : PutDataMapRequest = PutDataMapRequest.create("/pause-timer-interval")
        putDataMapReq.dataMap.putLong("timestamp", Date().time)
        val putDataReq : PutDataRequest = putDataMapReq.asPutDataRequest()
        putDataReq.setUrgent()

        val dataClient = Wearable.getDataClient(this)
        dataClient
            .putDataItem(putDataReq)
            .addOnSuccessListener { dataItem ->
                Log.d("MY_TAG", "Data sended success: " + dataItem.uri)
                // Data item stored by Uri dataItem.getUri()
            }
            .addOnFailureListener { e ->
                progressBar?.visibility = View.GONE

                Toast.makeText(this, e.message, Toast.LENGTH_LONG).show();

                Log.d("MY_TAG", "Data sended error: " + e.message)
            }
    }

    /**
     * Dispatches Data Layer messages by path; paths not listed here are ignored after the
     * superclass call.
     */
    override fun onMessageReceived(messageEvent: MessageEvent) {
        super.onMessageReceived(messageEvent)

        Log.d("MY_TAG", "onMessageReceived: ${messageEvent}")

        when (messageEvent.path) {
            "/start-timer-interval" -> {
                setTimerIntervalServiceState(TimerIntervalServiceState.running)
            }
            "/stop-timer-interval" -> {

                // Gson returns null for an empty payload, so stopData null falls back to playing
                // the finish sound and vibrating.
                setTimerIntervalServiceState(TimerIntervalServiceState.stopped)

                val sgson = Gson()
                val stopData = sgson.fromJson(messageEvent.data.decodeToString(), TimerTrainingStopData::class.java)
                // при необходимости воспроизводим сигнал оповещения
                if (stopData?.playSound ?: true) {
                    playFinishSound()
                    vibrate()
                }

                // The pool is released only after one second so the finish sound just triggered
                // has time to play, and only if this watch started the training.
                if (startedFromWatch) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        stopSoundPool()
                    }, 1000)
                }
                startedFromWatch = false

                // After the same one-second delay all progress bars are reset and the interval
                // list is requested again through the node check.
                Handler(Looper.getMainLooper()).postDelayed({
                    adapter.intervals.forEach {
                        it.progress = 0
                    }

                    adapter.notifyDataSetChanged()
                    checkConnectionRequestData()
                }, 1000)

            }
            "/pause-timer-interval" -> {
                // A pause message toggles between paused and running; in any other state it is
                // ignored.
                if (timerIntervalServiceState == TimerIntervalServiceState.paused) {
                    setTimerIntervalServiceState(TimerIntervalServiceState.running)
                } else if (timerIntervalServiceState == TimerIntervalServiceState.running) {
                    setTimerIntervalServiceState(TimerIntervalServiceState.paused)
                }

            }
            "get-language" -> {
                Log.d("MY_TAG", messageEvent.data.decodeToString())
                // The locale is set from the payload and the activity recreated so the new
                // language applies to all strings and menus.
                LocaleHelper.setLocale(this,messageEvent.data.decodeToString())
                Settings.languageDidChange = true
                recreate()
            }
            "/get-timer-intervals" -> {
                val sgson = Gson()
                // Replaces the current training and the adapter's intervals; a null result only
                // hides the spinner.
                val training = sgson.fromJson(messageEvent.data.decodeToString(), TimerTraining::class.java)


                training?.let {
                    this.training = it;

                    adapter.setIntervals(it.intervals);
                }

                progressBar?.visibility = View.GONE
            }
        }
    }

    /**
     * Writes one interval's progress and refreshes only that row.
     */
    private fun updateRunningIntervalProgress(
        runningIntervalIndex: Int,
        progress: Long, animate: Boolean
    ) {
        // если индекс больше чем количество эементов, то выйти
        if (runningIntervalIndex >= adapter.intervals.size) {
            // Guards only the upper bound; an index at or past the list size is dropped.
            return;
        }

        adapter.intervals[runningIntervalIndex].progress = progress

        if(animate) {
            // дергаем изменение конкретного эдемента, с минимальным обновлением даннх
            adapter.notifyItemChanged(runningIntervalIndex, listOf(progress))
        } else {
            adapter.notifyItemChanged(runningIntervalIndex)
        }
    }

    /**
     * Handles state and progress data items written by the other device; unknown paths are
     * skipped.
     */
    override fun onDataChanged(eventBuffer: DataEventBuffer) {
        Log.d("MY_TAG", "onDataChanged 121: ${eventBuffer}")

        for (event in eventBuffer) {
            Log.d("MY_TAG", "type: ${event.type}")
            Log.d("MY_TAG", "data: ${event.dataItem.uri}")

            when (event.dataItem.uri.path) {
            "/get-timer-training-state" -> {
                val item = DataMapItem.fromDataItem(event.dataItem);
                val map = item.dataMap;

                // в dataMap пришло новое значение (состояние) getTimerIntervalServiceState()
                val dtimerIntervalServiceState = map.getString("timerIntervalState")

                dtimerIntervalServiceState?.let {
                    // valueOf throws IllegalArgumentException for a name that is not a
                    // TimerIntervalServiceState constant.
                    val tis = TimerIntervalServiceState.valueOf(it);
                    setTimerIntervalServiceState(tis)

                    when(timerIntervalServiceState) {
                        TimerIntervalServiceState.running,
                        TimerIntervalServiceState.paused -> {
                            // Progress fields are read only for running or paused, where they
                            // describe the active interval.
                            val newTrainingId = map.getLong("trainingId")
                            val newProgress = map.getLong("progress");
                            val newIndex = map.getInt("runningIntervalIndex");

                            // если проишедшая тренировка соответствует текущей
                            if(newTrainingId == training?.id) {
                                if (!adapter.intervals.isEmpty()) {
                                    adapter.intervals[newIndex].progress = newProgress;

                                    // Intervals before the active one are marked complete.
                                    // Example: newIndex 2 sets intervals 0 and 1 to their full
                                    // time and interval 2 to newProgress.
                                    if(newIndex>0) {
                                        for (i in 0..newIndex-1) {
                                            adapter.intervals[i].progress = adapter.intervals[i].time;
                                        }
                                    }

                                    // Posted to the UI thread so the list refresh runs there.
                                    runOnUiThread({
                                        adapter.notifyDataSetChanged();
                                    })
                                }
                            } else {
                                // A running or paused state for another training id disables this
                                // screen's controls.
                                setTimerIntervalServiceState(TimerIntervalServiceState.disabled)
                            }
                        }
                        else -> {}
                    }

                }

                // признак того, что тренировка была запущена с часов
                startedFromWatch = map.getBoolean("startedFromWatch")



            } "/interval-progress-did-update" -> {
                val item = DataMapItem.fromDataItem(event.dataItem);
                val map = item.dataMap;

                val newProgress = map.getLong("progress");
                val newIndex = map.getInt("runningIntervalIndex");
                val newTrainingId = map.getLong("trainingId")

                // если проишедшая тренировка соответствует текущей
                if(newTrainingId == training?.id) {
                    // Uses the animated path, so only the changed row is rebound on each tick.
                    updateRunningIntervalProgress(newIndex, newProgress,true);
                }

                // Countdown cue is only for trainings started on this watch, the same training,
                // and an index inside the list.
                if (startedFromWatch && newTrainingId == training?.id && newIndex in adapter.intervals.indices) {
                    val currentInterval = adapter.intervals[newIndex]

                    // Fires only when progress equals exactly time - 4000. Example: time 30000
                    // matches only at progress 26000; a tick skipping that value plays nothing.
                    if ((currentInterval.progress ?: 0L) == currentInterval.time - 4000) {
                        // No cue before the last interval ends. Example: with 5 intervals, indices
                        // 0 to 3 qualify and index 4 does not.
                        if (newIndex < (training?.intervals?.size ?: 0) - 1) {
                            playSound()

                            // The vibration is posted 4000 ms after the sound, marking the end of
                            // the counted-down span.
                            Handler(Looper.getMainLooper()).postDelayed({
                                vibrate();
                            }, 4000)

                        }
                    }
                }
            }
            }
        }

    }

    /**
     * Every item, known or not, reports the click as handled, and the drawer is peeked again
     * afterwards.
     */
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            R.id.mStart -> {
                requestStartTraining()
                true
            }
            R.id.mPause -> {
                requestPauseTraining()
                true
            }
            R.id.mStop -> {
                showStopDialog()
                true
            }
            // Continue shares the pause request; the toggle in onMessageReceived resumes the
            // timer.
            R.id.mContinue -> {
                requestPauseTraining()
                true
            }
            else -> true
        }.also {
            bottomActionDrawer?.controller?.peekDrawer()
        }
    }

    /**
     * Creates a new pool with up to 10 concurrent streams on the music stream. The finish sample
     * is loaded first, then the listener is set, then the start sample, whose load completion
     * triggers playSound.
     */
    private fun startSoundPool() {
        val mAudioAttributes =
            AudioAttributes.Builder()
                .setLegacyStreamType(stream)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build()

        // инициализация SoundPool
        soundPool = SoundPool.Builder()
            .setMaxStreams(10)
            .setAudioAttributes(mAudioAttributes)
            .build()

        // получаем id звукового файла из res/raw
        var resID: Int = resources.getIdentifier(soundFinish?.lowercase(), "raw", packageName)

        finishSoundId = soundPool?.load(this, resID, 1)

        soundPool?.setOnLoadCompleteListener { soundPool, sampleId, status ->
            if (sampleId != soundId) return@setOnLoadCompleteListener
            // Playback is posted to the main looper rather than run inside the load callback.
            Handler(Looper.getMainLooper()).post {
                playSound()

            }
        }

        resID = resources.getIdentifier(soundStart?.lowercase(), "raw", packageName)
        soundId = soundPool?.load(this, resID, 1)
    }

    private fun stopSoundPool() {
        soundPool?.stop(soundId ?: 0);
        soundPool?.stop(tickSoundId ?: 0);
        soundPool?.stop(finishSoundId ?: 0);

        // After release the pool no longer plays; a new start request builds a fresh one in
        // startSoundPool.
        soundPool?.release()

    }

    private fun playSound() {
        // Arguments: left and right volume, priority 1, loop 0 for a single play, rate 1f for
        // normal speed; does nothing while the pool is null.
        soundPool?.play(soundId ?: 0, volume, volume, 1, 0, 1f)
    }

    private fun playFinishSound() {
        soundPool?.play(finishSoundId ?: 0, volume, volume, 1, 0, 1f)
    }

    private fun vibrate() {
        // VibrationEffect exists from API 26; older devices use the deprecated duration call, both
        // for 500 ms.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator?.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator?.vibrate(500)
        }
    }
}
