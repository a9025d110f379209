/*
 * Robolectric tests of the interval-timer list, opened through the timer_interval shortcut action.
 * Each test starts a local BackendServer and a created TimerIntervalService, registered so that
 * the screen's bind request receives that same instance; both are torn down afterwards. Trainings
 * are seeded in Room with saveTraining, the list is laid out through rows() and read by title, and
 * actions run by clicking row views or menu items.
 */
package com.talrenor.app.instruments

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.R
import com.talrenor.app.fragments.IntervalTimersFragment
import com.talrenor.app.fragments.ShortcutActions
import com.talrenor.app.fragments.TimerIntervalsFragment
import com.talrenor.app.objects.TimerTraining
import com.talrenor.app.server.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ServiceController
import com.talrenor.app.services.TimerIntervalService
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class IntervalTimersListTest {
    private lateinit var server: BackendServer
    private lateinit var controller: ServiceController<TimerIntervalService>

    @Before
    fun start() {
        server = startBackend()
        controller = Robolectric.buildService(TimerIntervalService::class.java).create()
        registerService(controller.get())
    }

    @After
    fun stop() {
        controller.destroy()
        server.stop()
    }

    /**
     * Reads the title of every laid-out row in adapter order; a row without tvTrainingTitle throws
     * on the non-null assertion.
     */
    private fun titles(rv: RecyclerView) = rv.rows().map { it.findViewById<TextView>(R.id.tvTrainingTitle)!!.text.toString() }

    @Test
    fun savedTrainingsAreListedDeletedFromTheSwipeMenuAndOpened() {
        val first = saveTraining("Intervals", "Run" to 60_000L, "Rest" to 30_000L)
        saveTraining("Tempo", "Run" to 1_200_000L)

        val activity = launchMain(ShortcutActions.timer_interval.action)
        val rv = (activity.screen as IntervalTimersFragment).requireView().findViewById<RecyclerView>(R.id.rvTimerTrainingsList)!!
        // The list loads from Room in the background, so the main looper is pumped until both
        // seeded trainings reach the adapter.
        waitUntil { rv.adapter?.itemCount == 2 }
        assertEquals(listOf("Intervals", "Tempo"), titles(rv))
        // The first training's intervals add up to 60 000 + 30 000 = 90 000 ms, which is shown as
        // 01:30.
        assertEquals("01:30", rv.rows()[0].findViewById<TextView>(R.id.tvTrainingTotalTime)!!.text.toString())

        rv.rows()[0].findViewById<View>(R.id.llDeleteSwipeMenu)!!.performClick()
        // Waits on both the table and the adapter, because the row disappears only once the delete
        // has finished; the deleted training's intervals must be gone as well.
        waitUntil { io { db.timerTrainingDao.getAll() }.map { it.title } == listOf("Tempo") && rv.adapter?.itemCount == 1 }
        assertEquals(0, io { db.timerTrainingIntervalDao.getTrainingIntervals(first.id) }.size)
        assertEquals(listOf("Tempo"), titles(rv))

        rv.rows()[0].findViewById<View>(R.id.llContainer)!!.performClick()
        idle(100)
        val runner = activity.screen as TimerIntervalsFragment
        assertEquals("Tempo", (runner.requireArguments().getSerializable("timerTraining") as TimerTraining).title)
    }

    @Test
    fun addingATrainingAsksAGuestToLogIn() {
        val activity = launchMain(ShortcutActions.timer_interval.action)
        assertTrue(activity.screen is IntervalTimersFragment)

        // With no logIn call the user is a guest, so the add item raises an AlertDialog and the
        // list stays on screen.
        shadowOf(activity).clickMenuItem(R.id.add)
        idle()
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(dialog.isShowing)
        assertTrue(activity.screen is IntervalTimersFragment)
    }
}
