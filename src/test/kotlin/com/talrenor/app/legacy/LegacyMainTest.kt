/*
 * Robolectric tests of the older main screen, reached from WelcomeActivity. Setup starts the
 * backend, keeps its domain as the base for expected image URLs and installs a Picasso singleton.
 * It then presses continue-without-registration, checks that the next started intent targets
 * MainActivity and builds that activity from it. The screen helper returns the first fragment of
 * the activity's child fragment manager, and menu clicks the card of either kind of menu item.
 */
package com.talrenor.app.legacy

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.daimajia.slider.library.SliderLayout
import com.google.android.material.textfield.TextInputEditText
import com.talrenor.app.R
import com.talrenor.app.activities.MainActivity
import com.talrenor.app.activities.WelcomeActivity
import com.talrenor.app.common.Settings
import com.talrenor.app.components.MainMenuItem
import com.talrenor.app.components.SecondaryMenuItem
import com.talrenor.app.fragments.EnterPasswordFragment
import com.talrenor.app.fragments.LanguageFragment
import com.talrenor.app.fragments.LoginFragment
import com.talrenor.app.fragments.MainFragment
import com.talrenor.app.fragments.CalcTempFragment
import com.talrenor.app.fragments.WelcomeFragment
import com.talrenor.app.server.BackendServer
import com.squareup.picasso.Picasso
import com.talrenor.app.start.nextStarted
import com.talrenor.app.start.startBackend
import com.talrenor.app.start.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LegacyMainTest {
    private lateinit var server: BackendServer
    /**
     * The domain in Settings right after the backend starts, used to build the expected banner
     * image URL.
     */
    private lateinit var base: String
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        server = startBackend()
        base = Settings.domain
        // Picasso finds its context through its content provider, which Robolectric doesn't start
        try {
            // A Picasso singleton can be set only once per process; when an earlier test has
            // already set it, the IllegalStateException is ignored.
            Picasso.setSingletonInstance(Picasso.Builder(RuntimeEnvironment.getApplication()).build())
        } catch (e: IllegalStateException) {
        }
        // Welcome → "continue without registration" is how the program reaches the legacy main screen
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        val host = welcome.supportFragmentManager.findFragmentById(R.id.welcome_nav_host_fragment) as NavHostFragment
        assertTrue(host.childFragmentManager.fragments.first() is WelcomeFragment)
        welcome.findViewById<View>(R.id.btnContinueWithoutRegister)!!.performClick()
        // nextStarted supplies the intent the welcome screen started. Its component must be
        // MainActivity, and the same intent then builds the activity under test.
        val next = nextStarted(welcome)
        assertEquals(MainActivity::class.java.name, next.component?.className)
        activity = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
    }

    @After
    fun stop() = server.stop()

    private fun screen(): Fragment {
        waitUntil(1_000) { true }
        return activity.childFragmentManager.fragments.first()
    }

    /**
     * MainMenuItem and SecondaryMenuItem are handled separately, each clicking its
     * itemContainerCardView; any other view type fails the cast.
     */
    private fun menu(id: Int) = when (val item = screen().requireView().findViewById<View>(id)!!) {
        is MainMenuItem -> item.itemContainerCardView!!.performClick()
        else -> (item as SecondaryMenuItem).itemContainerCardView!!.performClick()
    }

    @Test
    fun mainScreenShowsTodaysBannersAndOpensItsTools() {
        val main = screen() as MainFragment
        // of the two seeded banners only the one running today goes into the slider
        waitUntil { main.banners.isNotEmpty() }
        assertEquals(listOf("https://shop.example.com/autumn-run"), main.banners.map { it.url })
        assertEquals(View.VISIBLE, main.requireView().findViewById<View>(R.id.bannerContainer)!!.visibility)
        val slider = main.requireView().findViewById<SliderLayout>(R.id.bannersSlider)!!
        // The slider's current image URL is the banner image path resolved against the domain kept
        // in base.
        assertEquals("${base}images/autumn-run.jpg", slider.currentSlider.url)

        menu(R.id.menuTemp)
        assertTrue(screen() is CalcTempFragment)
        assertEquals(activity.getString(R.string.calc_temp_title), activity.title)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(screen() is MainFragment)
    }

    @Test
    fun profileMenuWithoutTokenLogsInAndComesBack() {
        waitUntil(500) { true }
        menu(R.id.menuProfile)
        // Without a token, the profile entry leads to LoginFragment; the email step then leads to
        // EnterPasswordFragment, and the password step signs in.
        assertTrue(screen() is LoginFragment)
        screen().requireView().findViewById<TextInputEditText>(R.id.etEmail)!!.setText("anna@example.com")
        screen().requireView().findViewById<View>(R.id.btnContinue)!!.performClick()
        waitUntil { screen() is EnterPasswordFragment }
        screen().requireView().findViewById<TextInputEditText>(R.id.etPassword)!!.setText("secret1")
        screen().requireView().findViewById<View>(R.id.btnContinue)!!.performClick()

        // A stored non-empty token marks the sign-in as done, and the extra 200 ms of looper time
        // lets the screen return to MainFragment.
        waitUntil { !Settings.userToken.isNullOrEmpty() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertTrue(screen() is MainFragment)
        val main = screen() as MainFragment
        // The main screen then loads the signed-in user, whose id must match the seeded user's
        // user_id in the store.
        waitUntil { main.user?.id == server.store.userByEmail("anna@example.com")!!.get("user_id").asInt }
    }

    @Test
    fun languageChosenIsStoredAndChecked() {
        screen().requireView().findViewById<View>(R.id.btnLanguage)!!.performClick()
        assertTrue(screen() is LanguageFragment)
        val list = screen().requireView().findViewById<RecyclerView>(R.id.rvLanguages)!!
        // Measuring with unspecified specs and laying out a 1080×1920 frame creates the view
        // holders; without them, findViewHolderForAdapterPosition returns null.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(3)!!.itemView.performClick()   // German
        assertEquals("de", Settings.language)
    }
}
