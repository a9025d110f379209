/*
 * Robolectric tests of the metronome screen, its MetronomeService and its presets stored in Room.
 * Setup starts a local BackendServer, grants the notification permission and fixes the tempo at
 * 180 bpm before the service is created. It then registers that created service so that the
 * fragment binds to the same instance. Sound output is checked through the shadow of the service's
 * private SoundPool, read by reflection, while notifications and the metronome_bpm table are read
 * directly.
 */
package com.talrenor.app.instruments

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.media.SoundPool
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.slider.Slider
import com.talrenor.app.R
import com.talrenor.app.common.Settings
import com.talrenor.app.fragments.MetronomeFragment
import com.talrenor.app.fragments.ShortcutActions
import com.talrenor.app.server.BackendServer
import com.talrenor.app.services.MetronomeService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MetronomeTest {
    private lateinit var server: BackendServer
    private lateinit var controller: ServiceController<MetronomeService>
    private val service get() = controller.get()

    @Before
    fun start() {
        server = startBackend()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Set before the screen opens, so it shows 180, as the first test asserts.
        Settings.metronomeBpm = 180
        controller = Robolectric.buildService(MetronomeService::class.java).create()
        registerService(service)
    }

    @After
    fun stop() {
        controller.destroy()
        server.stop()
    }

    /**
     * Reflection on the private soundPool field; this pool's shadow records loads and playbacks.
     */
    private fun soundPool(): SoundPool =
        MetronomeService::class.java.getDeclaredField("soundPool").apply { isAccessible = true }.get(service) as SoundPool

    private fun openMetronome(): View {
        val activity = launchMain(ShortcutActions.metronome.action)
        return (activity.screen as MetronomeFragment).requireView()
    }

    private fun presetValues(view: View) = view.findViewById<RecyclerView>(R.id.rvMetronomePresets)!!.rows()
        .mapNotNull { it.findViewById<TextView>(R.id.tvPresetValue)?.text?.toString() }

    @Test
    fun metronomeTicksAtTheChosenBpmAndStops() {
        val view = openMetronome()
        assertEquals("180", view.findViewById<TextView>(R.id.tvMetronomeBpm)!!.text.toString())

        view.findViewById<View>(R.id.btnPlayPause)!!.performClick()
        // The shadow pool reports a load only when told to, so the click sound is marked loaded
        // before any beats are counted.
        shadowOf(soundPool()).notifyResourceLoaded(R.raw.click, true)
        assertTrue(service.isPlaying)
        Thread.sleep(800) // a beat every 333 ms
        // At 180 bpm a beat falls every 60 000 / 180 ≈ 333 ms, so 800 ms leaves room for at least
        // two clicks.
        assertTrue(shadowOf(soundPool()).getResourcePlaybacks(R.raw.click).size >= 2)
        val nm = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification id 1 carries a custom content view; applying it inflates real views whose
        // bpm label can be read.
        val player = shadowOf(nm).getNotification(1).contentView.apply(app, null)
        assertEquals("${app.getString(R.string.metronome_title)}: 180 ${app.getString(R.string.bpm)}",
            player.findViewById<TextView>(R.id.tvBpm)!!.text.toString())

        // the notification's +5 button
        controller.withIntent(Intent(app, MetronomeService::class.java).setAction("increase_bpm")).startCommand(0, 1)
        // The increase_bpm intent sent through startCommand acts like the notification button.
        // After idling, the stored tempo is 180 + 5 = 185, and the open screen's slider has moved
        // with it.
        idle()
        assertEquals(185, Settings.metronomeBpm)
        assertEquals(35f, view.findViewById<Slider>(R.id.sbRateSeekBar)!!.value)

        view.findViewById<View>(R.id.btnPlayPause)!!.performClick()
        assertFalse(service.isPlaying)
    }

    @Test
    fun presetIsStoredInRoomAndRemovedInEditMode() {
        logIn(server)
        val view = openMetronome()
        val rv = view.findViewById<RecyclerView>(R.id.rvMetronomePresets)!!
        // With no presets saved the list has a single row, and tapping it stores the current 180
        // bpm as a preset.
        rv.rows().single().findViewById<View>(R.id.cvPreset)!!.performClick()
        waitUntil { presetValues(view) == listOf("180") }
        io { db.query("SELECT bpm FROM metronome_bpm", null) }.use { assertTrue(it.moveToFirst()); assertEquals(180, it.getInt(0)) }

        // A long press puts the list into edit mode, which reveals the delete icon that is tapped
        // next.
        rv.rows()[0].findViewById<View>(R.id.cvPreset)!!.performLongClick()
        idle()
        rv.rows()[0].findViewById<View>(R.id.ivDeletePreset)!!.performClick()
        waitUntil { presetValues(view).isEmpty() }
        io { db.query("SELECT bpm FROM metronome_bpm", null) }.use { assertEquals(0, it.count) }
    }

    @Test
    fun guestIsAskedToLogInBeforeAddingAPreset() {
        val view = openMetronome()
        // Without logIn the user is a guest: tapping the add row opens a dialog and writes nothing
        // to metronome_bpm.
        view.findViewById<RecyclerView>(R.id.rvMetronomePresets)!!.rows().single().findViewById<View>(R.id.cvPreset)!!.performClick()
        idle(300)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        io { db.query("SELECT bpm FROM metronome_bpm", null) }.use { assertEquals(0, it.count) }
    }

    @Test
    fun speakerModeCyclesAndIsRemembered() {
        val view = openMetronome()
        // Each tap moves the mode on in the order vibro, speakerVibro, speaker and stores it in
        // Settings; three taps bring it back to speaker.
        view.findViewById<View>(R.id.btnSpeakerMode)!!.performClick()
        assertEquals("vibro", Settings.metronomeMode)
        view.findViewById<View>(R.id.btnSpeakerMode)!!.performClick()
        assertEquals("speakerVibro", Settings.metronomeMode)
        view.findViewById<View>(R.id.btnSpeakerMode)!!.performClick()
        assertEquals("speaker", Settings.metronomeMode)
    }
}
