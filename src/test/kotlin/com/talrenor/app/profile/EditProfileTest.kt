/*
 * Drives the profile editing screens in a tab that starts logged in, against a backend whose store
 * holds user 1. Each change is checked both in the store and in Settings. openEditProfile waits
 * for the profile list's first row and taps its edit button, and screen(id) reaches whichever
 * destination a tap should have opened. The tests cover the name and timezone, a password change,
 * profile deletion, and a deletion whose answer comes after the delete screen was left.
 */
package com.talrenor.app.profile

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.talrenor.app.R
import com.talrenor.app.activities.v3.MainTabActivity
import com.talrenor.app.common.Settings
import com.talrenor.app.server.BackendServer
import com.talrenor.app.server.obj
import com.talrenor.app.server.str
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class EditProfileTest {
    private lateinit var server: BackendServer
    private lateinit var tab: ProfileTab

    @Before
    fun start() {
        server = startLoggedIn()
        tab = ProfileTab()
    }

    @After
    fun stop() = server.stop()

    private fun openEditProfile(): View {
        val list = tab.screen(R.id.profileFragment).requireViewById<RecyclerView>(R.id.rvProfile)
        waitUntil { list.row(0) != null }
        list.row(0)!!.requireViewById<Button>(R.id.btnEditSubscribe).performClick()
        return tab.screen(R.id.editProfileFragment)
    }

    /**
     * Saving is the host activity's menu item, so this one call serves both the edit screen and
     * the password screen.
     */
    private fun save() = shadowOf(tab.activity).clickMenuItem(R.id.save)

    @Test
    fun nameAndTimezoneAreSavedToTheProfile() {
        var screen = openEditProfile()
        screen.requireViewById<View>(R.id.btnTimezone).performClick()
        val zones = tab.screen(R.id.timezonesFragment).requireViewById<RecyclerView>(R.id.rvTimezones)
        // Six zones are loaded, and row 1 is the one whose label is expected below.
        waitUntil { zones.adapter?.itemCount == 6 }
        zones.row(1)!!.performClick()
        screen = tab.screen(R.id.editProfileFragment)
        assertEquals("Москва", screen.requireViewById<TextView>(R.id.btnTimezone).text.toString())

        screen.requireViewById<EditText>(R.id.etName).setText("Аня")
        save()
        val user = server.store.userById(1)!!
        // The store is checked before the app's own copy in Settings.user, which is awaited
        // separately.
        waitUntil { user.obj("name")?.str("first") == "Аня" }
        assertEquals("Москва", user.str("timezone"))
        waitUntil { Settings.user?.name?.first == "Аня" }
    }

    @Test
    fun passwordChangeNeedsTheCurrentPassword() {
        openEditProfile().requireViewById<View>(R.id.cvChangePassword).performClick()
        val screen = tab.screen(R.id.changePasswordFragment)
        screen.requireViewById<EditText>(R.id.etOldPassword).setText("wrong")
        screen.requireViewById<EditText>(R.id.etNewPassword).setText("secret2")
        screen.requireViewById<EditText>(R.id.etConfirmPassword).setText("secret2")
        save()
        // A toast shows that the wrong current password was answered, and the stored password must
        // still be the original one.
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("secret1", server.store.userById(1)!!.str("password"))

        // The new and confirm fields keep their values, so only the current password is corrected
        // before saving again.
        screen.requireViewById<EditText>(R.id.etOldPassword).setText("secret1")
        save()
        // The edit screen is expected again after a successful change, before the stored password
        // is checked.
        tab.screen(R.id.editProfileFragment)
        assertEquals("secret2", server.store.userById(1)!!.str("password"))
    }

    @Test
    fun deletingTheProfileWantsTheRightPasswordAndEndsTheSession() {
        openEditProfile().requireViewById<View>(R.id.cvDeleteProfile).performClick()
        val screen = tab.screen(R.id.deleteProfileFragment)
        screen.requireViewById<EditText>(R.id.etPassword).setText("wrong")
        screen.requireViewById<View>(R.id.btnDeleteProfile).performClick()
        val field = screen.requireViewById<TextInputLayout>(R.id.tiPassword)
        // A wrong password leaves the user in place and shows incorrect_password as the field's
        // error.
        waitUntil { field.error != null }
        assertEquals(tab.activity.getString(R.string.incorrect_password), field.error.toString())

        screen.requireViewById<EditText>(R.id.etPassword).setText("secret1")
        screen.requireViewById<View>(R.id.btnDeleteProfile).performClick()
        // The right password removes user 1 from the store and clears the token, after which
        // Settings.user must be null as well.
        waitUntil { server.store.userById(1) == null && Settings.userToken == null }
        assertNull(Settings.user)
    }

    @Test
    fun leavingTheDeleteScreenBeforeTheAnswerStillOpensTheMainScreenAnew() {
        openEditProfile().requireViewById<View>(R.id.cvDeleteProfile).performClick()
        val screen = tab.screen(R.id.deleteProfileFragment)
        screen.requireViewById<EditText>(R.id.etPassword).setText("secret1")
        // The tap, the pop off the back stack and the main-looper idle all happen while the store
        // is locked. The screen has therefore been left by the time the lock is released.
        synchronized(server.store) {   // the stand-in answers once the screen has gone
            screen.requireViewById<View>(R.id.btnDeleteProfile).performClick()
            tab.host.navController.popBackStack()
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }
        // Even with the screen gone, the answer must still clear the token and start
        // MainTabActivity afresh.
        waitUntil { Settings.userToken == null }
        assertEquals(MainTabActivity::class.java.name,
            shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className)
    }
}
