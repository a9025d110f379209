/*
 * Robolectric tests of creating, validating and importing timer trainings. A logged-in user opens
 * the editor from the list's add item, builds intervals by adding and copying rows, and saves
 * through the menu; the results are read back from Room. A simplerun link opened with ACTION_VIEW
 * is confirmed in a dialog, and the resulting training is saved locally and opened in the timer.
 */
package com.talrenor.app.instruments

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.R
import com.talrenor.app.fragments.IntervalTimersFragment
import com.talrenor.app.fragments.ShortcutActions
import com.talrenor.app.fragments.TimerTrainingEditFragment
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
import com.talrenor.app.fragments.TimerIntervalsFragment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TimerTrainingEditTest {
    private lateinit var server: BackendServer
    private lateinit var controller: ServiceController<TimerIntervalService>

    @Before
    fun start() {
        server = startBackend()
        logIn(server)
        controller = Robolectric.buildService(TimerIntervalService::class.java).create()
        registerService(controller.get())
    }

    @After
    fun stop() {
        controller.destroy()
        server.stop()
    }

    /**
     * Because the user is logged in, the add item opens the editor rather than a guest dialog; the
     * second value returned is the editor fragment's root view.
     */
    private fun openEditor(): Pair<com.talrenor.app.activities.v3.MainTabActivity, View> {
        val activity = launchMain(ShortcutActions.timer_interval.action)
        shadowOf(activity).clickMenuItem(R.id.add)
        idle(100)
        Thread.sleep(200) // the editor loads the (no) intervals of a new training
        idle()
        return activity to (activity.screen as TimerTrainingEditFragment).requireView()
    }

    @Test
    fun newTrainingIsSavedWithItsIntervalsAndListed() {
        val (activity, editor) = openEditor()
        editor.findViewById<EditText>(R.id.etTrainingTitle)!!.setText("Hills")
        val rv = editor.findViewById<RecyclerView>(R.id.rvTrainingIntervalsList)!!
        // The add button sits in the last row, so tapping it creates the first interval at index
        // 0.
        rv.rows().last().findViewById<View>(R.id.btnAddInterval)!!.performClick()
        rv.rows()[0].findViewById<EditText>(R.id.etIntervalTitle)!!.setText("Uphill")
        // a copy of the interval comes right after it
        rv.rows()[0].findViewById<View>(R.id.llCopySwipeMenu)!!.performClick()
        rv.rows().last().findViewById<View>(R.id.btnAddInterval)!!.performClick()
        // After add, copy and add, the rows are Uphill, its copy, and the new interval at index 2.
        rv.rows()[2].findViewById<EditText>(R.id.etIntervalTitle)!!.setText("Jog down")
        // Three intervals summing to 180 000 ms show a total ending in 03:00.
        assertTrue(editor.findViewById<TextView>(R.id.tvTrainingTotalTime)!!.text.endsWith("03:00"))

        shadowOf(activity).clickMenuItem(R.id.save)
        // Saving runs in the background, so the test waits for the row to appear in Room before
        // reading it.
        waitUntil { io { db.timerTrainingDao.getAll() }.any { it.title == "Hills" } }
        val saved = io { db.timerTrainingDao.getAll() }.single { it.title == "Hills" }
        assertEquals(180_000L, saved.total_time)
        assertEquals(listOf("Uphill", "Uphill", "Jog down"), io { db.timerTrainingIntervalDao.getTrainingIntervals(saved.id) }.map { it.title })
        // The success toast is awaited as well rather than checked at once.
        waitUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.training_saved_success) }

        // Going back shows the list, which must now hold the single saved training.
        activity.onBackPressedDispatcher.onBackPressed()
        idle(100)
        val list = (activity.screen as IntervalTimersFragment).requireView().findViewById<RecyclerView>(R.id.rvTimerTrainingsList)!!
        waitUntil { list.adapter?.itemCount == 1 }
        assertEquals("Hills", list.rows()[0].findViewById<TextView>(R.id.tvTrainingTitle)!!.text.toString())
    }

    @Test
    fun trainingWithoutIntervalsIsNotSaved() {
        val (activity, _) = openEditor()
        shadowOf(activity).clickMenuItem(R.id.save)
        idle(500)
        // An editor with no intervals refuses to save and shows the no_intervals toast, so the
        // table stays empty.
        assertEquals(activity.getString(R.string.no_intervals), ShadowToast.getTextOfLatestToast())
        assertEquals(0, io { db.timerTrainingDao.getAll() }.size)
    }

    @Test
    fun sharedTrainingIsLoadedByItsLinkAndSaved() {
        // The last path segment, 17, becomes the id_origin of the saved copy.
        val activity = launchMain(Intent.ACTION_VIEW, Uri.parse("simplerun://interval-timings/17"))
        // Opening the link shows a confirmation dialog, and its positive button starts the import.
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        waitUntil { io { db.timerTrainingDao.getAll() }.isNotEmpty() }
        val saved = io { db.timerTrainingDao.getAll() }.single()
        assertEquals(17L, saved.id_origin)
        assertEquals(1_080_000L, saved.total_time)
        val intervals = io { db.timerTrainingIntervalDao.getTrainingIntervals(saved.id) }
        // The four imported times add up to 600 000 + 60 000 + 120 000 + 300 000 = 1 080 000 ms,
        // which matches the stored total_time.
        assertEquals(listOf(600_000L, 60_000L, 120_000L, 300_000L), intervals.map { it.time })
        // the saved training opens in the timer
        waitUntil { idle(300); (activity.screen as? TimerIntervalsFragment)?.view != null }
        // The timer receives the newly saved row, checked by its Room id.
        assertEquals(saved.id, ((activity.screen as TimerIntervalsFragment).requireArguments().getSerializable("timerTraining") as com.talrenor.app.objects.TimerTraining).id)
    }
}
