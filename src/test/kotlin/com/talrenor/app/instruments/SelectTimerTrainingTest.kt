/*
 * Robolectric test of picking a timer training for a planned training. A logged-in user with two
 * saved trainings switches to the profile tab. A fragment-result listener is registered on the nav
 * host's child fragment manager, and the selection screen is opened by navigation. Tapping a row
 * must deliver that training under the result key and close the selection screen.
 */
package com.talrenor.app.instruments

import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.talrenor.app.R
import com.talrenor.app.fragments.v3.SelectTimerTrainingFragment
import com.talrenor.app.objects.TimerTraining
import com.talrenor.app.server.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SelectTimerTrainingTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = startBackend()
        logIn(server)
    }

    @After
    fun stop() = server.stop()

    @Test
    fun chosenTrainingIsHandedBackToThePlannedTraining() {
        saveTraining("Intervals", "Run" to 60_000L)
        val tempo = saveTraining("Tempo", "Run" to 1_200_000L)
        val activity = launchMain()
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation_view)!!.selectedItemId = R.id.main_profile
        idle(100)
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_tab_nav_host_fragment) as NavHostFragment
        var chosen: TimerTraining? = null
        // Registered before navigating so that the result sent on selection is caught; the
        // listener is bound to the activity's lifecycle.
        host.childFragmentManager.setFragmentResultListener("timerTrainingSelectedResultKey", activity) { _, result ->
            chosen = result.getSerializable("timerTraining") as TimerTraining
        }
        host.navController.navigate(R.id.selectTimerTrainingFragment)
        idle(100)

        val rv = (activity.screen as SelectTimerTrainingFragment).requireView().findViewById<RecyclerView>(R.id.rvTimerTrainingsList)!!
        waitUntil { rv.adapter?.itemCount == 2 }
        // Rows follow save order, so index 1 is Tempo, the second training saved.
        val row = rv.rows()[1]
        assertEquals("Tempo", row.findViewById<TextView>(R.id.tvTrainingTitle)!!.text.toString())
        // picking has no edit/delete menus
        assertEquals(View.GONE, row.findViewById<View>(R.id.llDeleteSwipeMenu)!!.visibility)
        row.findViewById<View>(R.id.llContainer)!!.performClick()
        idle(100)
        // Compared by Room id rather than against the object saveTraining returned.
        assertEquals(tempo.id, chosen?.id)
        assertFalse(activity.screen is SelectTimerTrainingFragment)
    }
}
