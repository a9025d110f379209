/*
 * Robolectric tests of MainTabActivity's start-up behaviour, with the seeded user logged in before
 * each test: the starting tab chosen from the number of today's events, the profile refresh into
 * Settings.user, a hello screen requested from the server after a pause and resume and reported
 * when closed, and an unfinished workout in the database that leads to the metrics service and the
 * tracker. The local server is started before and stopped after every test.
 */
package com.talrenor.app.start

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.talrenor.app.SimpleRunApplication
import com.talrenor.app.activities.v3.TrackerActivity
import com.talrenor.app.objects.TrackerTraining
import com.talrenor.app.tracker.io
import com.talrenor.app.services.RunningMetricsService
import org.robolectric.shadows.ShadowDialog
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.talrenor.app.R
import com.talrenor.app.activities.HelloScreenActivity
import com.talrenor.app.activities.v3.MainTabActivity
import com.talrenor.app.common.Settings
import com.talrenor.app.server.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainTabTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = startBackend()
        // A token is stored here, so every test runs as the seeded user.
        Settings.userToken = server.store.issueToken(server.store.userByEmail("anna@example.com")!!)
    }

    @After
    fun stop() = server.stop()

    /**
     * Builds the activity through its full lifecycle with the given count in
     * NUMBER_OF_EVENTS_TODAY.
     */
    private fun launch(eventsToday: Int): MainTabActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainTabActivity::class.java)
            .putExtra(MainTabActivity.NUMBER_OF_EVENTS_TODAY, eventsToday)
        return Robolectric.buildActivity(MainTabActivity::class.java, intent).setup().get()
    }

    @Test
    fun todaysEventsChooseTheFirstTabAndTheProfileIsRefreshed() {
        val withEvents = launch(2)
        // With events today, the my-day tab is selected.
        assertEquals(R.id.main_my_day_events, withEvents.findViewById<BottomNavigationView>(R.id.bottom_navigation_view)!!.selectedItemId)
        // The profile arrives from the server after start-up, so the test waits for it.
        waitUntil { Settings.user != null }
        assertEquals(1, Settings.user?.id)

        val withoutEvents = launch(0)
        // With no events, the community tab is selected instead.
        assertEquals(R.id.main_community, withoutEvents.findViewById<BottomNavigationView>(R.id.bottom_navigation_view)!!.selectedItemId)
    }

    @Test
    fun aHelloScreenFromTheServerIsShownAndClosedForGood() {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainTabActivity::class.java)
            .putExtra(MainTabActivity.NUMBER_OF_EVENTS_TODAY, 0)
        // the main tabs ask for a hello screen when they come back after a pause
        val activity = Robolectric.buildActivity(MainTabActivity::class.java, intent).setup().pause().resume().get()
        var shown: Intent? = null
        // Each read takes the intent off Robolectric's queue of started activities, so intents for
        // other activities are dropped and polling goes on until a hello screen intent appears.
        waitUntil {
            shadowOf(activity).nextStartedActivityForResult?.intent
                ?.takeIf { it.component?.className == HelloScreenActivity::class.java.name }?.also { shown = it } != null
        }
        // Robolectric does not start the activity itself, so it is built from the captured intent.
        val hello = Robolectric.buildActivity(HelloScreenActivity::class.java, shown).setup().get()
        assertEquals("Добро пожаловать в SimpleRun", hello.findViewById<TextView>(R.id.tvAlertTitle)!!.text.toString())

        hello.findViewById<View>(R.id.cvActionButton)!!.performClick()
        // The action button closes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(hello).resultCode)
        // The server records the close of hello screen 1, so the test waits until that row
        // appears.
        waitUntil { server.store.table("hello_screens_closed").any { it.get("id").asInt == 1 } }
    }

    @Test
    fun anUnfinishedWorkoutFoundAtStartIsContinuedInTheTracker() {
        // the app died while recording: the workout is in the database without its duration
        io { SimpleRunApplication.database.trackerTrainingDao.insert(TrackerTraining().apply { timestamp = System.currentTimeMillis() - 60_000 }) }
        // Launched with no events, so only the unfinished workout decides what happens.
        val activity = launch(0)
        var dialog: AlertDialog? = null
        waitUntil {
            // Each pass also moves the looper on by 300 ms, so a delayed dialog gets the chance to
            // show.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300))
            dialog = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }
            dialog != null
        }
        // The message must be the unfinished-workout string resource.
        assertEquals(activity.getString(R.string.unfinished_workout_found), dialog!!.findViewById<TextView>(android.R.id.message)!!.text.toString())

        // Emptying the queue now means the read below sees only the service started by the dialog.
        while (shadowOf(activity).nextStartedService != null) Unit // what the start itself started
        dialog!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick() // continue
        // Runs the click's queued work before the started components are read.
        shadowOf(Looper.getMainLooper()).idle()
        // Continuing starts RunningMetricsService and then opens TrackerActivity.
        assertEquals(RunningMetricsService::class.java.name, shadowOf(activity).nextStartedService.component?.className)
        assertEquals(TrackerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
