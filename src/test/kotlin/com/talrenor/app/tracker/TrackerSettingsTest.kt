package com.talrenor.app.tracker

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.talrenor.app.R
import com.talrenor.app.activities.v3.TrackerActivity
import com.talrenor.app.common.Settings
import com.talrenor.app.server.BackendServer
import com.talrenor.app.server.json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TrackerSettingsTest {

    private val server = BackendServer()

    @Before
    fun setUp() {
        Settings.domain = server.start()
        bindRunningMetricsService()
        val user = json("user_id" to 3, "email" to "zones@example.com")
        server.store.table("users").add(user)
        Settings.userToken = server.store.issueToken(user)
        server.store.table("private_zones").add(json("zone_id" to 1, "radius" to 300, "user_id" to 3))
        server.store.table("private_zones").add(json("zone_id" to 2, "radius" to 500, "user_id" to 4))
    }

    @After
    fun tearDown() = server.stop()

    private fun openSettings(): Pair<TrackerActivity, NavHostFragment> {
        val activity = Robolectric.buildActivity(TrackerActivity::class.java).setup().get()
        shadowOf(activity).clickMenuItem(R.id.settings)
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.fragments.first { it is NavHostFragment } as NavHostFragment
        return activity to host
    }

    @Test
    fun settingsFromTheRecordScreenOpenTheVoiceHelperAndItsSwitchesAreKept() {
        val (_, host) = openSettings()
        assertEquals(R.id.voiceHelperSettingsFragment, host.navController.currentDestination?.id)
        val view = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        view.findViewById<SwitchMaterial>(R.id.swWorkoutDistance)!!.isChecked = false
        assertFalse(Settings.speakWorkoutDistance)
    }

    @Test
    fun privateZonesListTheGlobalZoneAndTheUsersOwnZones() {
        val (_, host) = openSettings()
        host.navController.navigate(R.id.privateZoneSettingsFragment)
        shadowOf(Looper.getMainLooper()).idle()
        val list = host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<RecyclerView>(R.id.rvPrivateZonesList)!!
        await { list!!.adapter?.itemCount == 2 }
        assertEquals(2, list!!.adapter?.itemCount)   // global zone + zone 1 of this user (zone 2 is another user's)
    }
}
