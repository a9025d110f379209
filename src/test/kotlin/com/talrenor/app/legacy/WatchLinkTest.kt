/*
 * Checks the phone's side of the watch link by calling DataLayerListenerService's handlers
 * directly with events built by PairedWatch. It then reads what the phone sent through the fake
 * Wearable clients. Requests arrive as messages and are answered with messages whose payloads are
 * plain text or JSON read with Gson. Commands arrive as data events, and the timer state goes back
 * as a data item. Each test starts from empty recorded traffic and a freshly created service.
 */
package com.talrenor.app.legacy

import android.content.Intent
import com.google.gson.Gson
import com.talrenor.app.common.Settings
import com.talrenor.app.start.waitUntil
import com.talrenor.app.objects.PulseZonesList
import com.talrenor.app.objects.TimerTrainingsList
import com.talrenor.app.services.DataLayerListenerService
import com.talrenor.app.services.RunningMetricsService
import com.talrenor.app.services.TimerIntervalService
import com.talrenor.app.services.TimerIntervalState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// The phone's side of the watch link: what the phone answers and does when the watch asks or commands
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PairedWatch::class])
class WatchLinkTest {

    /**
     * Built per test through Robolectric so that onCreate has run before any handler is called.
     */
    private lateinit var phone: DataLayerListenerService

    @Before
    fun start() {
        // Empties the traffic recorded by earlier tests before the service is created.
        PairedWatch.reset()
        phone = Robolectric.buildService(DataLayerListenerService::class.java).create().get()
    }

    /**
     * The reply may come after the handler returns, so this waits for a message on path and
     * decodes the latest one as UTF-8; a null payload throws here.
     */
    private fun sent(path: String): String {
        waitUntil { PairedWatch.messages.any { it.first == path } }
        return PairedWatch.messages.last { it.first == path }.second!!.decodeToString()
    }

    @Test
    fun watchGetsTheLanguagePulseZonesAndTimerTrainings() {
        // What the replies should reflect: the language is sent back as is, a nonzero heart rate
        // gives pulse zones, and the saved training is the only one listed.
        Settings.language = "de"
        Settings.selectedHeartRate = 190
        saveTraining("Pyramid", "Run" to 60_000L, "Walk" to 30_000L)

        phone.onMessageReceived(PairedWatch.message(DataLayerListenerService.GET_LANGUAGE_PATH))
        phone.onMessageReceived(PairedWatch.message(DataLayerListenerService.GET_PULSE_ZONES_PATH))
        phone.onMessageReceived(PairedWatch.message(DataLayerListenerService.GET_MY_TRAININGS_PATH))

        assertEquals("de", sent(DataLayerListenerService.GET_LANGUAGE_PATH))
        val zones = Gson().fromJson(sent(DataLayerListenerService.GET_PULSE_ZONES_PATH), PulseZonesList::class.java)
        assertTrue(zones.pulseZones.isNotEmpty())
        val trainings = Gson().fromJson(sent(DataLayerListenerService.GET_MY_TRAININGS_PATH), TimerTrainingsList::class.java)
        assertEquals(listOf("Pyramid"), trainings.timerTrainings.map { it.title })
    }

    @Test
    fun noHeartRateMeansNoPulseZonesForTheWatch() {
        // With heart rate 0 the phone still replies, but with an empty pulse zone list.
        Settings.selectedHeartRate = 0
        phone.onMessageReceived(PairedWatch.message(DataLayerListenerService.GET_PULSE_ZONES_PATH))
        assertTrue(Gson().fromJson(sent(DataLayerListenerService.GET_PULSE_ZONES_PATH), PulseZonesList::class.java).pulseZones.isEmpty())
    }

    @Test
    fun watchPausesThePhonesTimerAndReadsItsState() {
        val timer = Robolectric.buildService(TimerIntervalService::class.java).create().get()
        // Makes bindService for TimerIntervalService reach this instance, so the phone's command
        // handler acts on the timer this test started.
        registerService(timer)
        timer.training = saveTraining("Intervals", "Run" to 20_000L)
        timer.startTimerInterval(false)

        phone.onDataChanged(PairedWatch.dataEvents(DataLayerListenerService.PAUSE_TIMER_INTERVAL_PATH))
        // Runs the main-looper work the command posted before checking the state.
        idle()
        assertEquals(TimerIntervalState.paused, timer.timerIntervalState)

        phone.onDataChanged(PairedWatch.dataEvents(DataLayerListenerService.GET_TIMER_TRAINING_STATE_PATH))
        idle()
        // The state goes out as a data item on the same path; its DataMap holds the state's name
        // and the training id.
        val state = PairedWatch.dataItems.last { it.first == DataLayerListenerService.GET_TIMER_TRAINING_STATE_PATH }.second
        assertEquals(TimerIntervalState.paused.name, state.getString("timerIntervalState"))
        assertEquals(timer.training!!.id, state.getLong("trainingId"))
    }

    @Test
    fun watchAskingForTheRunningTrainingStartsRunningMetrics() {
        phone.onMessageReceived(PairedWatch.message(DataLayerListenerService.GET_RUNNING_TRAINING_PATH))
        // Only checks that a reply was sent; its content is not read.
        sent(DataLayerListenerService.GET_RUNNING_TRAINING_PATH)
        var started: Intent? = null
        // Waits for a startService call and keeps its intent; the nodeId extra must name the watch
        // that asked.
        waitUntil { shadowOf(app).nextStartedService?.also { started = it } != null }
        assertEquals(RunningMetricsService::class.java.name, started!!.component?.className)
        assertEquals(PairedWatch.NODE, started!!.getStringExtra("nodeId"))
    }
}
