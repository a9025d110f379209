package com.talrenor.app.start

import android.content.Intent
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.talrenor.app.R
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

@RunWith(RobolectricTestRunner::class)
class MainTabTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = startBackend()
        Settings.userToken = server.store.issueToken(server.store.userByEmail("anna@example.com")!!)
    }

    @After
    fun stop() = server.stop()

    private fun launch(eventsToday: Int): MainTabActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainTabActivity::class.java)
            .putExtra(MainTabActivity.NUMBER_OF_EVENTS_TODAY, eventsToday)
        return Robolectric.buildActivity(MainTabActivity::class.java, intent).setup().get()
    }

    @Test
    fun todaysEventsChooseTheFirstTabAndTheProfileIsRefreshed() {
        val withEvents = launch(2)
        assertEquals(R.id.main_my_day_events, withEvents.findViewById<BottomNavigationView>(R.id.bottom_navigation_view)!!.selectedItemId)
        waitUntil { Settings.user != null }
        assertEquals(1, Settings.user?.id)

        val withoutEvents = launch(0)
        assertEquals(R.id.main_community, withoutEvents.findViewById<BottomNavigationView>(R.id.bottom_navigation_view)!!.selectedItemId)
    }
}
