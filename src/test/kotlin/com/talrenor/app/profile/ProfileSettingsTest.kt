/*
 * Covers the profile settings screen, which each test reaches from the profile tab through the
 * settings menu item. The tests check that unticking a notification channel is saved per user.
 * They also check that the project donation creates an order and opens its payment URL, and that
 * confirming logout clears the local token and revokes it on the server.
 */
package com.talrenor.app.profile

import android.content.DialogInterface
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.talrenor.app.R
import com.talrenor.app.common.Settings
import com.talrenor.app.server.BackendServer
import com.talrenor.app.server.obj
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ProfileSettingsTest {
    private lateinit var server: BackendServer
    private lateinit var tab: ProfileTab

    @Before
    fun start() {
        server = startLoggedIn()
        tab = ProfileTab()
        tab.screen(R.id.profileFragment)
        // Opening settings needs the profile screen to be showing first, so `screen` waits for it
        // before the menu item is clicked.
        shadowOf(tab.activity).clickMenuItem(R.id.settings)
    }

    @After
    fun stop() = server.stop()

    @Test
    fun notificationChoicesAreSavedForTheUser() {
        val settings = tab.screen(R.id.profileSettingsFragment)
        assertEquals("Анна Петрова", settings.requireViewById<TextView>(R.id.tvProfileUserName).text.toString().trim())
        settings.requireViewById<View>(R.id.cvNotificationsSettings).performClick()
        val screen = tab.screen(R.id.notificationSettingsFragment)
        val reminderPush = screen.requireViewById<CheckBox>(R.id.cbTrainingReminderPush)
        // The checkbox is ticked only after the saved choices load, so clicking earlier would test
        // the wrong state.
        waitUntil { reminderPush.isChecked }
        reminderPush.performClick()
        waitUntil { server.store.userById(1)?.obj("subscriptions") != null }
        val stored = server.store.userById(1)!!.obj("subscriptions")!!
        // Only the push channel of the training reminder is turned off. Email stays on.
        assertFalse(stored.obj("training_reminder")!!.get("push").asBoolean)
        assertTrue(stored.obj("training_reminder")!!.get("email").asBoolean)
    }

    @Test
    fun theProjectDonationOpensThePaymentPage() {
        tab.screen(R.id.profileSettingsFragment).requireViewById<View>(R.id.cvDonations).performClick()
        val sheet = tab.activity.requireViewById<View>(R.id.bsDonations)
        val title = sheet.requireViewById<TextView>(R.id.tvDonateTitle)
        // The sheet's title confirms it opened for the project donation, not some other kind.
        waitUntil { title.text.toString() == tab.activity.getString(R.string.donation_title_project) }
        sheet.requireViewById<View>(R.id.btnDonate).performClick()
        tab.screen(R.id.webViewFragment)
        // Exactly one order must exist, and its first item's product id is 0.
        val order = server.store.table("orders").single()
        assertEquals(0, order.getAsJsonArray("items")[0].asJsonObject.obj("product")!!.get("id").asInt)
        // The web view receives the payment URL that came back from the order.
        assertEquals("https://pay.example/payments/1", tab.host.navController.currentBackStackEntry?.arguments?.getString("url"))
    }

    @Test
    fun logoutEndsTheSession() {
        // The token is saved before logout, because logout clears it from Settings.
        val token = Settings.userToken!!
        tab.screen(R.id.profileSettingsFragment).requireViewById<View>(R.id.cvLogout).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { Settings.userToken == null }
        // The server must no longer map the old token to any user.
        assertNull(server.store.userByToken(token))
    }
}
