/*
 * Drives StartActivity under Robolectric against a local BackendServer and checks which activity
 * it hands on to in each starting state. Each test first sets Settings flags or a token, then
 * builds the activity. It reads the next started Intent through nextStarted, which idles the main
 * looper until one appears, so activities started only after a server answer are still caught.
 * Settings values must be set before buildActivity, because setup() runs the activity's create,
 * start and resume at once.
 */
package com.talrenor.app.start

import android.content.Intent
import android.net.Uri
import com.talrenor.app.activities.StartActivity
import com.talrenor.app.activities.WelcomeActivity
import com.talrenor.app.activities.v3.MainTabActivity
import com.talrenor.app.common.Settings
import com.talrenor.app.fragments.ShortcutActions
import com.talrenor.app.network.OnboardingResponse
import com.talrenor.app.onboarding.OnboardActivity
import com.talrenor.app.server.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartActivityTest {
    /**
     * Recreated for each test. Its store holds the seeded users and tables that the tests read and
     * add rows to directly.
     */
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = startBackend()
    }

    @After
    fun stop() = server.stop()

    /**
     * Puts a token issued by the server's own store into Settings.userToken, so StartActivity
     * finds a logged-in user without going through the login screens.
     */
    private fun logIn(): String {
        // the seeded user logs in through the server, as EnterPasswordFragment stores the answer
        val token = server.store.issueToken(server.store.userByEmail("anna@example.com")!!)
        Settings.userToken = token
        return token
    }

    @Test
    fun firstStartOpensWelcomeAndHandsOnADeepLink() {
        // The VIEW action, the data URI and the promo_id extra are each checked on the next
        // intent, so the test fails if any of them is lost on the way to WelcomeActivity.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("simplerun://t/42")).putExtra("promo_id", "3")
        val start = Robolectric.buildActivity(StartActivity::class.java, link).setup().get()

        val next = nextStarted(start)
        assertEquals(WelcomeActivity::class.java.name, next.component?.className)
        assertEquals(Intent.ACTION_VIEW, next.action)
        assertEquals("simplerun://t/42", next.dataString)
        assertEquals("3", next.getStringExtra("promo_id"))
    }

    @Test
    fun loggedInUserSeesOnboardingFromTheServerOnce() {
        // onboardWasShown is not set to true here, unlike the other logged-in tests, so
        // OnboardActivity is the expected next screen.
        logIn()
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()

        val next = nextStarted(start)
        assertEquals(OnboardActivity::class.java.name, next.component?.className)
        // The response arrives as a Serializable extra, and its entry titles are compared in order
        // against what the server serves.
        val onboarding = next.getSerializableExtra("onboarding") as OnboardingResponse
        assertEquals(listOf("Записывайте тренировки", "Планируйте свой день", "Бегайте вместе"),
            onboarding.onboarding_entries!!.map { it.title })
    }

    @Test
    fun shortcutOpensMainTabsWithItsActionAndTodaysEvents() {
        logIn()
        Settings.onboardWasShown = true
        val user = server.store.userByEmail("anna@example.com")!!
        // Adds exactly one user_events row dated today for the logged-in user, so the count handed
        // to MainTabActivity must be 1.
        server.store.table("user_events").add(com.talrenor.app.server.json(
            "user_id" to user.get("user_id").asInt, "date" to com.talrenor.app.server.Store.today()))
        // The shortcut's own action is expected back unchanged on the MainTabActivity intent.
        val shortcut = Intent(ShortcutActions.metronome.action, Uri.parse("app://metronome"))
        val start = Robolectric.buildActivity(StartActivity::class.java, shortcut).setup().get()

        val next = nextStarted(start)
        assertEquals(MainTabActivity::class.java.name, next.component?.className)
        assertEquals("action.open_metronome", next.action)
        assertEquals(1, next.getIntExtra(MainTabActivity.NUMBER_OF_EVENTS_TODAY, 0))
    }

    @Test
    fun helloScreenErrorAnswerOpensTheMainTabsOnce() {
        logIn()
        Settings.onboardWasShown = true
        // an API version the stand-in doesn't serve: each request gets an error answer with its JSON body
        Settings.domain += "v9/"
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()

        assertEquals(MainTabActivity::class.java.name, nextStarted(start).component?.className)
        // Expects a second waitUntil to time out after the first MainTabActivity start, so no
        // further activity is started. waitUntil signals a timeout through fail(), and runCatching
        // turns that into a failure result.
        assertTrue(runCatching { waitUntil(1_000) { shadowOf(start).nextStartedActivity != null } }.isFailure)
    }

    @Test
    fun withoutRegistrationTheWelcomeIsSkipped() {
        // Both flags are set and logIn is not called, so the expected route skips both the welcome
        // and the onboarding screens.
        Settings.not_show_welcome_anymore = true
        Settings.onboardWasShown = true
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()

        assertEquals(MainTabActivity::class.java.name, nextStarted(start).component?.className)
    }
}
