/*
 * Drives the watch activities under Robolectric, with the PairedPhone shadow standing in for the
 * phone. Each test builds the launcher menu and clicks a row. It checks which activity the click
 * started and builds that activity from the same intent. Phone replies are injected as messages
 * through PairedPhone.message or as data items through PairedPhone.data, and the tests then read
 * what the screen lays out. The requests the app sends are read back from PairedPhone.sent and
 * PairedPhone.putData. Tests call idle() after each step before reading views.
 */
package com.talrenor.app.wear

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.wear.widget.drawer.WearableActionDrawerView
import com.talrenor.app.R
import com.talrenor.app.activities.MainActivity
import com.talrenor.app.activities.MyTrainingsActivity
import com.talrenor.app.activities.PulseZonesActivity
import com.talrenor.app.activities.RunningMetricsActivity
import com.talrenor.app.activities.TimerIntervalActivity
import com.talrenor.app.common.Settings
import com.talrenor.app.wear.PairedPhone.Companion.idle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.TimeZone

// The watch app from its launcher: the menu, the screens it opens, and what the paired phone sends reaching them
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PairedPhone::class])
class WatchAppTest {

    /**
     * Runs before every test, so the assertions on PairedPhone.sent and putData only look at the
     * traffic this test caused.
     */
    @Before
    fun reset() = PairedPhone.reset()

    /**
     * setup() takes MainActivity through create, start and resume, and idle() then lets its
     * startup requests run.
     */
    private fun menu(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    /**
     * row indexes the laid-out children, not adapter positions, so the row must be on screen. The
     * screen is built from the captured intent, so its extras (such as the training a row stands
     * for) reach the new activity.
     */
    private fun <T : Activity> open(from: Activity, row: Int, list: Int, screen: Class<T>): T {
        rows(from, list)[row].performClick()
        // The assertion fails here if the click started nothing or started a different screen than
        // expected.
        val intent: Intent = shadowOf(from).nextStartedActivity
        assertEquals(screen.name, intent.component!!.className)
        return Robolectric.buildActivity(screen, intent).setup().get().also { idle() }
    }

    /**
     * Calls idle() first, so rows from a phone reply that just arrived are bound before they are
     * counted. Only attached children are returned.
     */
    private fun rows(activity: Activity, list: Int): List<View> {
        idle()
        val view = activity.view<RecyclerView>(list)
        return (0 until view.childCount).map { view.getChildAt(it) }
    }

    /**
     * The !! fails the test at once if the layout has no view with this id.
     */
    private fun <T : View> Activity.view(id: Int): T = findViewById<T>(id)!!

    /**
     * Returns one string per visible row, in on-screen order.
     */
    private fun texts(activity: Activity, list: Int, text: Int) = rows(activity, list).map { it.findViewById<TextView>(text)!!.text.toString() }

    @Test
    fun launcherShowsTheMenuAndTakesThePhonesLanguage() {
        val menu = menu()
        assertEquals(listOf("Heart rate zones", "Running metrics", "Interval timer"), texts(menu, R.id.mainMenu, R.id.tvTitle))

        // Passing the whole sent list as the message shows every request made when the expected
        // one is missing.
        assertTrue(PairedPhone.sent.toString(), PairedPhone.sent.contains("get-language"))
        // The phone's reply to the language request is what sets Settings.language.
        PairedPhone.message("get-language", "ru")
        assertEquals("ru", Settings.language)
    }

    @Test
    fun pulseZonesFromThePhoneAreListed() {
        val zones = open(menu(), 0, R.id.mainMenu, PulseZonesActivity::class.java)
        assertTrue(PairedPhone.sent.toString(), PairedPhone.sent.contains("get-pulse-zones"))

        PairedPhone.message("get-pulse-zones", """{"pulseZones":[
            {"id":0,"title":"Recovery","min_value":"114","max_value":"133","target_pulse":"131"},
            {"id":1,"title":"Endurance","min_value":"133","max_value":"143","target_pulse":"141"}]}""")
        assertEquals(listOf("Recovery", "Endurance"), texts(zones, R.id.pulseZones, R.id.tvZoneTitle))
        // Each value is the zone's min_value and max_value joined by an en dash.
        assertEquals(listOf("114 – 133", "133 – 143"), texts(zones, R.id.pulseZones, R.id.tvZoneValue))
        assertEquals(View.GONE, zones.view<View>(R.id.tvEmptyView).visibility)
    }

    @Test
    fun timerTrainingsAndTheRunningTimerFromThePhone() {
        // Row 2 is "Interval timer", the third menu title checked in the first test.
        val trainings = open(menu(), 2, R.id.mainMenu, MyTrainingsActivity::class.java)
        assertTrue(PairedPhone.sent.toString(), PairedPhone.sent.contains("/get-my-trainings"))
        PairedPhone.message("/get-my-trainings", """{"timerTrainings":[{"id":7,"title":"Pyramid","total_time":90000,"intervals_count":2}],"runningTrainingId":null}""")
        assertEquals(listOf("Pyramid"), texts(trainings, R.id.myTrainings, R.id.tvTrainingTitle))
        assertEquals(listOf("Интервалы: 2"), texts(trainings, R.id.myTrainings, R.id.tvTrainingCount))

        val timer = open(trainings, 0, R.id.myTrainings, TimerIntervalActivity::class.java)
        // Takes the last data item put on this path, so it reads the request this screen made. The
        // id 7 comes from the training row that was clicked.
        val asked = PairedPhone.putData.last { it.first == "/get-timer-intervals" }.second
        assertEquals(7L, asked.getLong("trainingId"))
        PairedPhone.message("/get-timer-intervals", """{"id":7,"title":"Pyramid","total_time":90000,
            "intervals":[{"title":"Run","time":60000,"progress":0},{"title":"Walk","time":30000,"progress":0}]}""")
        assertEquals(listOf("Run", "Walk"), texts(timer, R.id.timerIntervals, R.id.tvIntervalTitle))

        // Start in the drawer asks the phone to start its timer with this training
        val drawer = timer.view<WearableActionDrawerView>(R.id.bottom_action_menu)
        // The click is passed to the activity's own listener directly, without opening the drawer.
        timer.onMenuItemClick(drawer.menu.findItem(R.id.mStart)!!)
        idle()
        assertEquals(7L, PairedPhone.putData.last { it.first == "/start-timer-interval" }.second.getLong("trainingId"))

        // the phone's timer runs this training: 20 s into the first interval
        PairedPhone.data("/get-timer-training-state") {
            putString("timerIntervalState", "running"); putLong("trainingId", 7); putLong("progress", 20_000); putInt("runningIntervalIndex", 0)
        }
        // Run lasts 60000 ms and 20000 ms of it have passed, so 40000 ms shows as 00:40. Walk has
        // not started, so its full 30000 ms shows as 00:30.
        assertEquals(listOf("00:40", "00:30"), texts(timer, R.id.timerIntervals, R.id.tvIntervalTime))
        // Once the phone reports the state as running, the drawer offers Pause and Stop.
        assertNotNull(drawer.menu.findItem(R.id.mPause))
        assertNotNull(drawer.menu.findItem(R.id.mStop))
    }

    @Test
    fun runningMetricsFromThePhone() {
        val metrics = open(menu(), 1, R.id.mainMenu, RunningMetricsActivity::class.java)
        assertTrue(PairedPhone.sent.toString(), PairedPhone.sent.contains("/get-running-training"))
        PairedPhone.message("/get-running-training", """{"time":1800000,"metrics":[{"distance":5230.0,"tempo":330000.0}]}""")
        // A distance of 5230.0 m is shown in kilometres with two decimals.
        assertEquals("5.23", metrics.view<TextView>(R.id.tvDistance).text.toString())

        // the phone started a run: the watch shows its metrics as they come and offers to stop it
        PairedPhone.data("/running-metrics-training-state") { putBoolean("isTrainingRunnung", true); putLong("startMeasureDate", System.currentTimeMillis()) }
        PairedPhone.data("/running-metrics-did-update") { putFloat("distance", 1500f); putFloat("tempo", 300_000f); putFloat("actualTempo", 290_000f) }
        // The live update replaces the 5.23 taken from the earlier summary.
        assertEquals("1.50", metrics.view<TextView>(R.id.tvDistance).text.toString())
        assertEquals(View.VISIBLE, metrics.view<View>(R.id.llActualTempo).visibility)
        assertNotNull(metrics.view<WearableActionDrawerView>(R.id.bottom_action_drawer).menu.findItem(R.id.mStop))

        // A stopped state hides the actual-tempo row again.
        PairedPhone.data("/running-metrics-training-state") { putBoolean("isTrainingRunnung", false) }
        assertEquals(View.GONE, metrics.view<View>(R.id.llActualTempo).visibility)
    }

    @Test
    fun durationsAndPacesReadAsMinutesAndSecondsInAnyTimeZone() {
        // The default zone is saved here and restored in finally, so later tests keep the zone the
        // JVM started with.
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Moscow"))
        try {
            val trainings = open(menu(), 2, R.id.mainMenu, MyTrainingsActivity::class.java)
            PairedPhone.message("/get-my-trainings", """{"timerTrainings":[{"id":7,"title":"Easy","total_time":570000,"intervals_count":1}],"runningTrainingId":null}""")
            // 570000 ms is 9 min 30 s, shown as 09:30.
            assertEquals(listOf("09:30"), texts(trainings, R.id.myTrainings, R.id.tvTrainingTime))

            // A fresh menu is built rather than navigating back from the trainings screen.
            val metrics = open(menu(), 1, R.id.mainMenu, RunningMetricsActivity::class.java)
            PairedPhone.message("/get-running-training", """{"time":2520000,"metrics":[{"distance":7400.0,"tempo":340000.0}]}""")
            // A tempo of 340000 ms is 5 min 40 s, shown as 05:40.
            assertEquals("05:40", metrics.view<TextView>(R.id.tvTempo).text.toString())
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}
