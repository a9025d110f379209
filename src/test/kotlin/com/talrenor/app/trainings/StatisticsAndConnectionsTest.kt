/*
 * Checks the profile's statistics screen and its tracker connections screen, each opened on its
 * own through open with a logged-in BackendServer that setUp prepares and tearDown stops. Both
 * tests seed or read server tables and then poll with waitUntil, because the screens fill from
 * answers delivered on the main looper.
 */
package com.talrenor.app.trainings

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.R
import com.talrenor.app.fragments.tracker.ConnectTrackersFragment
import com.talrenor.app.server.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StatisticsAndConnectionsTest {
    private lateinit var server: BackendServer

    @Before fun setUp() { server = loggedInBackend() }
    @After fun tearDown() = server.stop()

    @Test
    fun statisticsCountTheWorkoutsTakenIntoStatistics() {
        // A start one minute ago, in the same format as the seeded dates, so this workout counts
        // toward the current week.
        val today = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(java.util.Date(System.currentTimeMillis() - 60_000))
        server.storeTraining(1, km = 5.0, minutes = 30, startedAt = today)
        // A 2020 start counts in the total but not in the week.
        server.storeTraining(2, km = 10.0, minutes = 60, startedAt = "2020-01-05 07:00:00")
        // The test expects this flag on the returned row to keep workout 3 out of every count.
        server.storeTraining(3, km = 7.0, minutes = 40).addProperty("in_statistics", false)
        val (_, fragment) = open(R.navigation.main_profile, R.id.trackerStatisticsFragment, null)
        val total = fragment.requireView().findViewById<View>(R.id.llAllStatistic)!!
        val week = fragment.requireView().findViewById<View>(R.id.llWeekStatistic)!!
        // Expected: a total of 2 workouts (1 and 2), 1 this week, and 5 + 10 = 15 km, checked only
        // by its leading digits.
        waitUntil { total!!.findViewById<TextView>(R.id.tvNumOfRaces)!!.text.toString() == "2" }
        assertEquals("1", week!!.findViewById<TextView>(R.id.tvNumOfRaces)!!.text.toString())
        assert(total!!.findViewById<TextView>(R.id.tvDistance)!!.text.startsWith("15"))
    }

    @Test
    fun connectingATrackerListsItAmongTheConnectedOnes() {
        val (_, fragment) = open(R.navigation.main_profile, R.id.trackerConnectionsFragment, null)
        val connected = fragment.requireView().findViewById<ViewGroup>(R.id.llTrackerConnectionsStackView)!!
        val button = fragment.requireView().findViewById<View>(R.id.btnConnectTrackers)!!
        // Waiting for the button lets the screen finish loading before the empty connection list
        // is asserted.
        waitUntil { button!!.visibility == View.VISIBLE }
        assertEquals(0, connected!!.childCount)
        button!!.performClick()

        val host = fragment.parentFragment as NavHostFragment
        var connect: ConnectTrackersFragment? = null
        // The connect screen is picked up as the host's primary navigation fragment once the
        // click's navigation has run.
        waitUntil { (host.childFragmentManager.primaryNavigationFragment as? ConnectTrackersFragment)?.also { connect = it } != null }
        val list = connect!!.requireView().findViewById<RecyclerView>(R.id.rvTrackerConnections)!!
        waitUntil { list!!.adapter?.itemCount == 3 }
        // A manual measure and layout give the RecyclerView view holders, so the first row can be
        // tapped.
        list!!.measure(0, 0); list!!.layout(0, 0, 1000, 2000)
        list!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        // The connections screen is expected back with a fresh view, which is why the stack view
        // is looked up again below.
        waitUntil { host.childFragmentManager.primaryNavigationFragment === fragment && fragment.view != null }
        val back = fragment.requireView().findViewById<ViewGroup>(R.id.llTrackerConnectionsStackView)!!
        waitUntil { back!!.childCount == 1 }
        // single throws unless exactly one connection was stored, and that connection must be
        // garmin, the first row tapped.
        assertEquals("garmin", server.store.table("tracker_connections").single().get("tracker").asString)
    }
}
