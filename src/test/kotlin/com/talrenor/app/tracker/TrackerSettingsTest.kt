/*
 * Drives the tracker's settings screen under Robolectric against a local BackendServer that setUp
 * seeds with one logged-in user and two private zones, one of them belonging to another user. Each
 * test enters through openSettings, which opens the tracker the way the main tabs do and then
 * clicks its settings menu item. From there the open and back helpers walk the nav graph, each
 * idling the main looper so navigation settles before the destination is asserted. The tests check
 * that the settings rows reach their screens, that a voice switch and the count-in delay are
 * written to Settings, and what the private zone list shows.
 */
package com.talrenor.app.tracker

import android.Manifest
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.slider.Slider
import com.google.android.material.switchmaterial.SwitchMaterial
import com.talrenor.app.R
import com.talrenor.app.activities.v3.TrackerActivity
import com.talrenor.app.common.Settings
import com.talrenor.app.server.BackendServer
import com.talrenor.app.server.json
import com.talrenor.app.services.RunningTrainingState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class TrackerSettingsTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own server; setUp
     * starts it and tearDown stops it.
     */
    private val server = BackendServer()

    @Before
    fun setUp() {
        // The app's requests go to whatever start returns, so this must run before any screen is
        // opened.
        Settings.domain = server.start()
        // Binds a service so the fragments find one bound; the count-in test binds again to keep a
        // handle on the service it checks.
        bindRunningMetricsService()
        // User 3 gets the token issued below, and the zone rows point to it through user_id.
        val user = json("user_id" to 3, "email" to "zones@example.com")
        server.store.table("users").add(user)
        Settings.userToken = server.store.issueToken(user)
        server.store.table("private_zones").add(json("zone_id" to 1, "radius" to 400, "user_id" to 3))
        // Zone 2 belongs to user 4, so the private zones test expects it to be absent from the
        // list.
        server.store.table("private_zones").add(json("zone_id" to 2, "radius" to 500, "user_id" to 4))
    }

    @After
    fun tearDown() = server.stop()

    // main tabs -> tracker -> Settings (the record screen's menu item)
    private fun openSettings(): Pair<ActivityController<TrackerActivity>, NavHostFragment> {
        val tracker = openTrackerFromMainTabs()
        val activity = tracker.get()
        shadowOf(activity).clickMenuItem(R.id.settings)
        // Lets the menu click's navigation run before the fragments are read.
        shadowOf(Looper.getMainLooper()).idle()
        // The nav host is searched for among the activity's top-level fragments; first throws if
        // none of them is a NavHostFragment.
        val host = activity.supportFragmentManager.fragments.first { it is NavHostFragment } as NavHostFragment
        assertEquals(R.id.runningTrainingSettingsFragment, host.navController.currentDestination?.id)
        return tracker to host
    }

    /**
     * The visible screen is the nav host's primary navigation fragment; requireView throws if that
     * fragment has no view yet.
     */
    private fun NavHostFragment.screen(): View = childFragmentManager.primaryNavigationFragment!!.requireView()

    // taps a row of the settings screen and returns the screen it opened
    private fun NavHostFragment.open(row: Int, destination: Int): View {
        // A row that is missing from the current screen fails here through !!.
        screen().findViewById<View>(row)!!.performClick()
        // Idling lets any posted navigation finish before the destination is compared.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(destination, navController.currentDestination?.id)
        return screen()
    }

    // the action bar's up arrow
    private fun ActivityController<TrackerActivity>.back() {
        // The up arrow reports android.R.id.home as its menu item, and the activity's handling of
        // that item is what goes back.
        shadowOf(get()).clickMenuItem(android.R.id.home)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun settingsRowsOpenTheVoiceHelperLocationAndConnectionsAndTheVoiceSwitchesAreKept() {
        val (tracker, host) = openSettings()
        val voice = host.open(R.id.lVoiceGuidance, R.id.voiceHelperSettingsFragment)
        // No save step follows, so unchecking the switch alone must write
        // Settings.speakWorkoutDistance.
        voice.findViewById<SwitchMaterial>(R.id.swWorkoutDistance)!!.isChecked = false
        assertFalse(Settings.speakWorkoutDistance)

        // Each back returns to the settings screen, so the next row can be tapped there.
        tracker.back()
        host.open(R.id.llLocationManagerSettings, R.id.locationManagerSettingsFragment)
        tracker.back()
        host.open(R.id.lConnectingTrackers, R.id.trackerConnectionsFragment)
    }

    @Test
    fun theCountInDelaySetInSettingsIsUsedByTheNextRecording() {
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Registers a new service for the binding; this service is the one whose state is checked
        // after start.
        val service = bindRunningMetricsService()
        val (tracker, host) = openSettings()
        // Tapping the delay field opens a dialog with a NumberPicker, which is taken here as the
        // latest dialog shown.
        host.screen().findViewById<View>(R.id.etStartTrainingDelay)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<NumberPicker>(R.id.npValues)!!.value = 5
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Picking 5 stores a delay of 5, and the count-in below is expected to show "5" as its
        // first number.
        assertEquals(5, Settings.startTrainingDelay)

        tracker.back()
        // Going up from settings lands on the record pager, where the start button is.
        assertEquals(R.id.recordTrainingPagerFragment, host.navController.currentDestination?.id)
        host.screen().findViewById<View>(R.id.btnStart)!!.performClick()
        assertEquals(RunningTrainingState.prepareRunning, service.runningTrainingState)
        // The count-in is read from the application's latest PopupWindow.
        val countdown = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        assertEquals("5", countdown.findViewById<TextView>(R.id.tvCountdown)!!.text.toString())
        tracker.pause() // leaving the screen ends the count-in (its timer would tick on into the next test)
    }

    @Test
    fun privateZonesOpenFromSettingsAndDrawTheUsersZoneOf400m() {
        val (_, host) = openSettings()
        val screen = host.open(R.id.lPrivateZones, R.id.privateZoneSettingsFragment)
        val list = screen.findViewById<RecyclerView>(R.id.rvPrivateZonesList)!!
        // The zone list fills in the background, so await runs the looper until both rows are
        // there.
        await { list.adapter?.itemCount == 2 }
        assertEquals(2, list.adapter?.itemCount)   // global zone + zone 1 of this user (zone 2 is another user's)

        // Measuring at 1080 wide and at most 4000 high, then laying out and drawing, makes the
        // RecyclerView bind its rows so a view holder can be fetched.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        // maxOf(1, ...) keeps the bitmap height above zero if the list measured empty, because
        // createBitmap rejects a zero size.
        list.draw(Canvas(Bitmap.createBitmap(1080, maxOf(1, list.measuredHeight), Bitmap.Config.ARGB_8888)))
        // Position 1 is taken to be zone 1, after the global zone at position 0.
        val zone = list.findViewHolderForAdapterPosition(1)!!.itemView
        // Both the slider and the label come from the seeded radius of 400, and the label adds "
        // m".
        assertEquals(400f, zone.findViewById<Slider>(R.id.slZoneRadius)!!.value, 0f)
        assertEquals("400 m", zone.findViewById<TextView>(R.id.tvZoneRadius)!!.text.toString())
    }
}
