/*
 * Walks WelcomeActivity's navigation graph through real clicks and typed text against a local
 * BackendServer. start() launches the server and then the activity before each test. screen()
 * idles the looper and returns the fragment now in the nav host, and type and click act on views
 * of that fragment. Each step therefore finds its view on whatever screen navigation has reached.
 * Outcomes are checked through the next started Intent, Settings, toasts and the server's store.
 */
package com.talrenor.app.start

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.textfield.TextInputEditText
import com.talrenor.app.R
import com.talrenor.app.activities.WelcomeActivity
import com.talrenor.app.activities.v3.MainTabActivity
import com.talrenor.app.common.Settings
import com.talrenor.app.fragments.CreatePasswordFragment
import com.talrenor.app.fragments.EnterPasswordFragment
import com.talrenor.app.fragments.LoginFragment
import com.talrenor.app.fragments.RecoverPasswordResultFragment
import com.talrenor.app.fragments.RegisterFragment
import com.talrenor.app.fragments.WelcomeFragment
import com.talrenor.app.server.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WelcomeLoginTest {
    private lateinit var server: BackendServer
    /**
     * Built fresh in start(), after startBackend has pointed Settings.domain at the server, so
     * every request goes there.
     */
    private lateinit var activity: WelcomeActivity

    @Before
    fun start() {
        server = startBackend()
        activity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
    }

    @After
    fun stop() = server.stop()

    private fun screen(): Fragment {
        // A condition that is always true makes waitUntil idle the main looper exactly once. This
        // lets pending navigation finish before the fragment list is read.
        waitUntil(2_000) { true }
        val host = activity.supportFragmentManager.findFragmentById(R.id.welcome_nav_host_fragment) as NavHostFragment
        // Takes the first child of the nav host's fragment manager as the current screen.
        return host.childFragmentManager.fragments.first()
    }

    /**
     * Both helpers throw if the id is not in the current screen's view, so a test fails at the
     * step where navigation went somewhere else.
     */
    private fun type(id: Int, text: String) = screen().requireView().findViewById<TextInputEditText>(id)!!.setText(text)
    private fun click(id: Int) = screen().requireView().findViewById<android.view.View>(id)!!.performClick()

    private fun toLogin() {
        // Every test starts from WelcomeFragment and reaches LoginFragment through the login
        // button.
        assertTrue(screen() is WelcomeFragment)
        click(R.id.btnLogin)
        assertTrue(screen() is LoginFragment)
    }

    @Test
    fun userLogsInWithEmailAndPassword() {
        toLogin()
        type(R.id.etEmail, "anna@example.com")
        click(R.id.btnContinue)
        assertTrue(screen() is EnterPasswordFragment)
        type(R.id.etPassword, "secret1")
        click(R.id.btnContinue)

        // Login takes two screens, email then password. Success starts MainTabActivity and stores
        // the user id, a token and the flag that skips the welcome next time.
        val next = nextStarted(activity)
        assertEquals(MainTabActivity::class.java.name, next.component?.className)
        assertEquals(server.store.userByEmail("anna@example.com")!!.get("user_id").asInt, Settings.user?.id)
        assertTrue(!Settings.userToken.isNullOrEmpty())
        assertTrue(Settings.not_show_welcome_anymore)
    }

    @Test
    fun wrongPasswordShowsTheServersMessage() {
        toLogin()
        type(R.id.etEmail, "anna@example.com")
        click(R.id.btnContinue)
        type(R.id.etPassword, "nope")
        click(R.id.btnContinue)

        // The expected text is the server's error message, shown as a toast. No token may be
        // stored after a failed login.
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Неверный email или пароль", ShadowToast.getTextOfLatestToast())
        assertNull(Settings.userToken)
    }

    @Test
    fun backOnTheLoginScreenReturnsToWelcome() {
        toLogin()
        // Back from LoginFragment pops to WelcomeFragment and leaves the activity open.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(screen() is WelcomeFragment)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun emptyEmailStaysOnTheLoginScreen() {
        toLogin()
        // Pressing continue with the email field empty must not navigate away.
        click(R.id.btnContinue)
        assertTrue(screen() is LoginFragment)
    }

    @Test
    fun newUserRegistersAfterValidation() {
        toLogin()
        click(R.id.btnRegister)
        assertTrue(screen() is RegisterFragment)
        type(R.id.etName, "Иван")
        type(R.id.etSurname, "Смирнов")
        type(R.id.etEmail, "ivan@example.com")
        type(R.id.etPhone, "+79005554433")
        click(R.id.btnRegister)
        // The password screen appears only after the server answers the registration, so this
        // polls rather than checking screen() once.
        waitUntil { screen() is CreatePasswordFragment }
        type(R.id.etPassword, "run-run")
        type(R.id.etConfirmPassword, "run-run")
        click(R.id.btnDone)

        assertEquals(MainTabActivity::class.java.name, nextStarted(activity).component?.className)
        // The password typed on CreatePasswordFragment must end up in the new user's record on the
        // server.
        assertEquals("run-run", server.store.userByEmail("ivan@example.com")!!.get("password").asString)
    }

    @Test
    fun registrationWithAnEmailInUseShowsTheError() {
        toLogin()
        click(R.id.btnRegister)
        type(R.id.etName, "Анна")
        type(R.id.etSurname, "Петрова")
        type(R.id.etEmail, "anna@example.com")
        type(R.id.etPhone, "+79001234567")
        // This email already belongs to a seeded user, so the server refuses and the app stays on
        // RegisterFragment with a toast.
        click(R.id.btnRegister)

        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Пользователь с таким email уже зарегистрирован", ShadowToast.getTextOfLatestToast())
        assertTrue(screen() is RegisterFragment)
    }

    @Test
    fun passwordRecoveryLeadsToTheResultScreen() {
        toLogin()
        click(R.id.btnForgotPassword)
        type(R.id.etEmail, "anna@example.com")
        click(R.id.btnContinue)

        waitUntil { screen() is RecoverPasswordResultFragment }
        // The recovery request is expected to add exactly one passcodes row on the server.
        assertEquals(1, server.store.table("passcodes").size)
    }

    @Test
    fun recoveryCodeLogsInAsAPasscode() {
        // Seeds a code for user 1. Once btnPasscodeDescription has switched the title to the
        // passcode one, the email field takes this code instead of an email.
        server.store.table("passcodes").add(com.talrenor.app.server.json("code" to "123456", "user_id" to 1))
        toLogin()
        click(R.id.btnPasscodeDescription)
        assertEquals(activity.getString(R.string.login_passcode_title),
            screen().requireView().findViewById<TextView>(R.id.tvTitle)!!.text.toString())
        type(R.id.etEmail, "123456")
        click(R.id.btnContinue)

        assertEquals(MainTabActivity::class.java.name, nextStarted(activity).component?.className)
        assertEquals(1, Settings.user?.id)
    }
}
