/*
 * Robolectric tests of running an interval timer through TimerIntervalService. Setup starts a
 * local BackendServer, grants the notification permission and registers a created service.
 * openRunner taps a saved training in the list and waits until that service takes the runner
 * fragment as its delegate. Timing mixes real sleeps, where the countdown needs real time to pass,
 * with idling of the main looper for posted UI work, and the start sound is marked loaded by hand
 * on the reflected SoundPool.
 */
package com.talrenor.app.instruments

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.media.SoundPool
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.R
import com.talrenor.app.fragments.IntervalTimersFragment
import com.talrenor.app.fragments.ShortcutActions
import com.talrenor.app.fragments.TimerIntervalsFragment
import com.talrenor.app.server.BackendServer
import com.talrenor.app.services.TimerIntervalService
import com.talrenor.app.services.TimerIntervalState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

@RunWith(RobolectricTestRunner::class)
class TimerRunTest {
    private lateinit var server: BackendServer
    private lateinit var controller: ServiceController<TimerIntervalService>
    private val service get() = controller.get()

    @Before
    fun start() {
        server = startBackend()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        controller = Robolectric.buildService(TimerIntervalService::class.java).create()
        registerService(service)
    }

    @After
    fun stop() {
        controller.destroy()
        server.stop()
    }

    private fun soundPool(): SoundPool =
        TimerIntervalService::class.java.getDeclaredField("soundPool").apply { isAccessible = true }.get(service) as SoundPool

    /**
     * Expects exactly one saved training. It returns the activity and the runner's root view only
     * once the service's delegate is the runner fragment, so that button taps reach a connected
     * service.
     */
    private fun openRunner(): Pair<com.talrenor.app.activities.v3.MainTabActivity, View> {
        val activity = launchMain(ShortcutActions.timer_interval.action)
        val rv = (activity.screen as IntervalTimersFragment).requireView().findViewById<RecyclerView>(R.id.rvTimerTrainingsList)!!
        waitUntil { rv.adapter?.itemCount == 1 }
        rv.rows()[0].findViewById<View>(R.id.llContainer)!!.performClick()
        idle(100)
        val runner = activity.screen as TimerIntervalsFragment
        waitUntil { service.timerIntervalsServiceDelegate === runner }
        return activity to runner.requireView()
    }

    @Test
    fun startedTrainingCountsDownOnTheScreenAndPauses() {
        saveTraining("Intervals", "Run" to 20_000L, "Rest" to 10_000L)
        val (activity, runner) = openRunner()

        runner.findViewById<View>(R.id.btnStart)!!.performClick()
        assertEquals(TimerIntervalState.prepareRunning, service.timerIntervalState)
        // the start sound plays once loaded, the timer runs after the 4 s count-in
        shadowOf(soundPool()).notifyResourceLoaded(R.raw.start, true)
        idle(4000)
        assertEquals(TimerIntervalState.running, service.timerIntervalState)
        assertTrue(shadowOf(soundPool()).wasResourcePlayed(R.raw.start))
        Thread.sleep(2_200)
        idle()
        assertEquals(View.VISIBLE, runner.findViewById<View>(R.id.llStopPauseButtonsContainer)!!.visibility)
        val remaining = runner.findViewById<TextView>(R.id.tvTrainingTime)!!.text.toString()
        // The two intervals total 30 s; after the 4 s count-in and about 2.2 s of real time, the
        // display reads 00:27 or 00:28 depending on where the ticks fall.
        assertTrue(remaining, remaining in listOf("00:27", "00:28"))

        runner.findViewById<View>(R.id.btnPause)!!.performClick()
        idle()
        assertEquals(TimerIntervalState.paused, service.timerIntervalState)
        // Pausing relabels the same pause button with the continue_ string.
        assertEquals(activity.getString(R.string.continue_), runner.findViewById<TextView>(R.id.btnPause)!!.text.toString())
        val nm = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification id 3 belongs to the timer; while paused, its big text joins the on_pause
        // label with the current interval, Run.
        val text = shadowOf(nm).getNotification(3).extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString()
        assertEquals("${activity.getString(R.string.on_pause)}: Run", text)
    }

    @Test
    fun nextIntervalButtonSkipsTheRestOfTheRunningOne() {
        saveTraining("Intervals", "Run" to 20_000L, "Rest" to 10_000L)
        val (_, runner) = openRunner()
        runner.findViewById<View>(R.id.btnStart)!!.performClick()
        shadowOf(soundPool()).notifyResourceLoaded(R.raw.start, true)
        idle(4000)
        // About 1.2 s into Run, so skipping drops roughly the remaining 18.8 s of that interval.
        Thread.sleep(1_200)
        idle()

        val rows = runner.findViewById<RecyclerView>(R.id.rvTrainingIntervalsList)!!.rows()
        // Each interval row has its own next button; the first row's button moves the service to
        // index 1, Rest.
        rows[0].findViewById<View>(R.id.btnNextInterval)!!.performClick()
        assertEquals(1, service.runningIntervalIndex)
        assertEquals("Rest", service.runningInterval?.title)
        // the total now counts the whole first interval (plus at most the tick of the restart)
        assertTrue(service.totalProgress in 20_000L..21_000L)
    }

    @Test
    fun stateBroadcastReachesTheTrainingsList() {
        val training = saveTraining("Intervals", "Run" to 20_000L)
        // The intervals are loaded into the object here because saveTraining returns the training
        // without them, and the service is handed this object directly.
        training.intervals = ArrayList(io { db.timerTrainingIntervalDao.getTrainingIntervals(training.id) })
        val activity = launchMain(ShortcutActions.timer_interval.action)
        val rv = (activity.screen as IntervalTimersFragment).requireView().findViewById<RecyclerView>(R.id.rvTimerTrainingsList)!!
        waitUntil { rv.adapter?.itemCount == 1 }
        idle(100) // the list binds the service once its trainings are in
        assertEquals(View.GONE, rv.rows()[0].findViewById<View>(R.id.pbTrainingProgress)!!.visibility)

        // started elsewhere (the watch, the notification): the list hears it through the local broadcast
        service.training = training
        service.startTimerInterval(false)
        idle()
        // The progress bar turning from GONE to VISIBLE is the only sign that the list received
        // and handled the service's broadcast.
        assertEquals(View.VISIBLE, rv.rows()[0].findViewById<View>(R.id.pbTrainingProgress)!!.visibility)
    }
}
