/*
 * Opens TrackerActivity against a local BackendServer and checks the record screen. One test
 * chooses a training type through the shortcuts and the groups bottom sheet. The other starts,
 * tracks and pauses a workout through the bound RunningMetricsService. setUp starts the server,
 * binds the service, sets startTrainingDelay to 0 and grants location permissions before each
 * test. Lists are measured and laid out by hand so their view holders exist, and the main looper
 * is idled after clicks so posted UI updates apply before the assertions.
 */
package com.talrenor.app.tracker

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.talrenor.app.R
import com.talrenor.app.activities.v3.TrackerActivity
import com.talrenor.app.common.Settings
import com.talrenor.app.fragments.tracker.RecordTrainingPagerFragment
import com.talrenor.app.fragments.tracker.RunningMetricsFragment
import com.talrenor.app.network.API_V2
import com.talrenor.app.server.BackendServer
import com.talrenor.app.services.RunningMetricsService
import com.talrenor.app.services.RunningTrainingState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TrackerActivityTest {

    private val server = BackendServer()

    @Before
    fun setUp() {
        Settings.domain = server.start()
        bindRunningMetricsService()
        // A zero delay lets btnStart put the service into the running state, as the second test
        // expects after a single looper idle.
        Settings.startTrainingDelay = 0
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Asserts that the nav graph's current destination is the record screen before returning the
     * pager fragment from the host's children.
     */
    private fun recordFragment(activity: TrackerActivity): RecordTrainingPagerFragment {
        val host = activity.supportFragmentManager.fragments.first { it is NavHostFragment } as NavHostFragment
        assertEquals(R.id.recordTrainingPagerFragment, host.navController.currentDestination?.id)
        return host.childFragmentManager.fragments.first { it is RecordTrainingPagerFragment } as RecordTrainingPagerFragment
    }

    @Test
    fun trackerOpensOnTheRecordScreenAndTheTypeIsChosenFromTheGroupsSheet() {
        // kept at app start from dict/tracker/training-type-groups
        Settings.trackerTrainingTypeGroups = API_V2.create().getTrackerTrainingTypeGroups().execute().body()
        val activity = Robolectric.buildActivity(TrackerActivity::class.java).setup().get()
        val fragment = recordFragment(activity)
        val shortcuts = fragment.requireView().findViewById<RecyclerView>(R.id.rvShortcuts)!!

        // 5 shortcuts and "more"
        shortcuts!!.measure(0, 0); shortcuts!!.layout(0, 0, 1080, 200)
        assertEquals(6, shortcuts!!.adapter?.itemCount)
        assertEquals("Бег", shortcuts!!.findViewHolderForAdapterPosition(0)!!.itemView.contentDescription)
        // Position 5, the last item, must bring the groups sheet out of STATE_HIDDEN.
        shortcuts!!.findViewHolderForAdapterPosition(5)!!.itemView.performClick()

        val sheet = activity.findViewById<View>(R.id.bsTrainingTypeGroups)!!
        org.junit.Assert.assertNotEquals(BottomSheetBehavior.STATE_HIDDEN, BottomSheetBehavior.from(sheet).state)
        val groups = sheet!!.findViewById<RecyclerView>(R.id.rvTrackerTrainingTypeGroups)!!
        // Each group row holds its own RecyclerView of types, which needs its own measure and
        // layout before its rows exist.
        groups!!.measure(0, 0); groups!!.layout(0, 0, 1080, 4000)
        val firstGroup = groups!!.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.rvTrackerTrainingTypes)!!
        firstGroup!!.measure(0, 0); firstGroup!!.layout(0, 0, 1080, 2000)
        // Picks the second type of the first group and reads its name before clicking, so the
        // checks below need no fixed name.
        val typeRow = firstGroup!!.findViewHolderForAdapterPosition(1)!!.itemView
        val typeName = typeRow.findViewById<android.widget.TextView>(R.id.tvTrackerTrainingTypeName)!!.text.toString()
        typeRow.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()

        // The chosen name must appear both as the action bar title and in the record fragment.
        assertEquals(typeName, activity.supportActionBar?.title)
        assertEquals(typeName, fragment.requireView().findViewById<android.widget.TextView>(R.id.tvSelectedTrackerTrainingType)!!.text.toString())
    }

    @Test
    fun startRecordsThroughTheServiceAndTheMetricsPageShowsTheDistance() {
        Settings.userToken = "token"
        // Keeps the bound service instance so its state can be checked and fixes delivered to it
        // directly.
        val service = bindRunningMetricsService()
        val activity = Robolectric.buildActivity(TrackerActivity::class.java).setup().get()
        val fragment = recordFragment(activity)
        shadowOf(android.os.Looper.getMainLooper()).idle()

        fragment.requireView().findViewById<View>(R.id.btnStart)!!.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(RunningTrainingState.running, service.runningTrainingState)
        assertEquals(View.VISIBLE, fragment.requireView().findViewById<View>(R.id.llRunningState)!!.visibility)

        val start = service.runningSegment.timestamp!!
        // Two fixes 0.01° of latitude apart, about a kilometre, delivered 300 s apart.
        service.deliverFix(55.75, 37.60, start + 10_000)
        service.deliverFix(55.76, 37.60, start + 310_000)
        shadowOf(android.os.Looper.getMainLooper()).idle()

        // The metrics page is looked up by the child fragment tag "f1" inside the pager fragment.
        val metrics = fragment.childFragmentManager.findFragmentByTag("f1") as RunningMetricsFragment
        val km = distanceBetween(55.75 to 37.60, 55.76 to 37.60) / 1000
        val shown = metrics.requireView().findViewById<android.widget.TextView>(R.id.tvDistance)!!.text.toString()
        // The shown distance may use a comma as the decimal separator, so it is normalised before
        // parsing. It is compared in kilometres within 0.01.
        assertEquals(km, shown.replace(',', '.').toDouble(), 0.01)

        fragment.requireView().findViewById<View>(R.id.btnPause)!!.performClick()
        // The pause from the fragment's button must reach the service with no extra looper idle.
        assertTrue(service.runningTrainingState == RunningTrainingState.paused)
    }
}
