/*
 * Robolectric tests for the products area of the Simpla plus tab: the user's products, articles
 * and promo, the tariff plan card, the paged feed of a product with its items and About page, the
 * hidden section when logged out, the locked feed of a product the user does not hold, and the
 * separate instruments navigation graph. Tests that need products call logIn before launching,
 * which stores the seeded user's token in Settings. Each step clicks a view and then waits with
 * waitFor or waitUntil, because server answers are delivered on the main looper.
 */
package com.talrenor.app.simplaplus

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.R
import com.talrenor.app.components.SecondaryMenuItem
import com.talrenor.app.fragments.CalcDistanceFragment
import com.talrenor.app.fragments.WebViewFragment
import com.talrenor.app.fragments.simplaplus.AboutProductFragment
import com.talrenor.app.fragments.simplaplus.MyProductFeedFragment
import com.talrenor.app.fragments.simplaplus.SimplaPlusFragment
import com.talrenor.app.fragments.simplaplus.TariffPlanFragment
import com.talrenor.app.fragments.v3.InstrumentsFragment
import com.talrenor.app.objects.ProductUsage
import com.talrenor.app.objects.ProgramProduct
import com.talrenor.app.server.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SimplaPlusTest {
    /**
     * Set in setUp; tests read its store, for example the promo_taps table.
     */
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Looks the list up again on every call, so it always follows the fragment's current view.
     */
    private fun SimplaPlusFragment.products() = requireView().find<RecyclerView>(R.id.rvMyProducts)

    @Test
    fun tabShowsTheUsersProductsArticlesAndOpensTariffPlans() {
        // The token is stored before the activity is built, so it is already set when the tab is
        // created.
        logIn(server)
        val activity = launchSimplaPlus()
        val tab = activity.waitFor<SimplaPlusFragment>()
        // Three rows are expected, and only the first two are checked by text.
        waitUntil { tab.products().rows().size == 3 }
        val rows = tab.products().rows()
        assertTrue(texts(rows[0]).contains("Марафон за 16 недель"))
        assertTrue(texts(rows[1]).contains("Бег с нуля"))
        val articles = tab.requireView().find<RecyclerView>(R.id.rvArticles)
        waitUntil { articles.adapter?.itemCount == 2 }
        assertTrue(texts(articles.rows()[0]).contains("Как выбрать кроссовки"))

        val promo = tab.requireView().find<TextView>(R.id.tvPromo)
        // The promo text comes from the server later than the first layout, so the test waits
        // until it contains the club name.
        waitUntil { promo.text.contains("Беговой клуб") }

        // the card is the root of its include, which gives it the include's id
        tab.requireView().find<View>(R.id.lTariffPlanCardView).performClick()
        activity.waitFor<TariffPlanFragment>()
        // Back returns to the tab, and waitFor fetches it again because the fragment shown may be
        // a new instance.
        activity.onBackPressedDispatcher.onBackPressed()
        activity.waitFor<SimplaPlusFragment>().requireView().find<View>(R.id.flPromo).performClick()
        // Tapping the promo is recorded by the server in promo_taps, and it also opens a web view.
        waitUntil { server.store.table("promo_taps").isNotEmpty() }
        activity.waitFor<WebViewFragment>()
    }

    @Test
    fun productFeedPagesThroughTheUsagesFeedAndOpensItemsAndAbout() {
        logIn(server)
        val activity = launchSimplaPlus()
        val tab = activity.waitFor<SimplaPlusFragment>()
        waitUntil { tab.products().rows().size == 3 }
        // The first row is the 16-week marathon product, whose feed is checked next.
        tab.products().rows()[0].performClick()

        val feed = activity.waitFor<MyProductFeedFragment>()
        val list = feed.requireView().find<RecyclerView>(R.id.rvMyProductFeedList)
        // the header and the first page (10 of the 12 items; the window may ask for the next page at once)
        waitUntil { (list.adapter?.itemCount ?: 0) >= 11 }
        val rows = list.rows()
        // Row 0 is the header with the product name, and row 1 is the first feed item.
        assertTrue(texts(rows[0]).contains("Марафон за 16 недель"))
        assertTrue(texts(rows[1]).contains("Тренировка 1"))

        rows[1].performClick()
        val web = activity.waitFor<WebViewFragment>()
        // The item opens the web view with the item's HTML in the "html" argument rather than a
        // URL.
        assertTrue(web.requireArguments().getString("html")!!.contains("40 минут"))
        activity.onBackPressedDispatcher.onBackPressed()
        // Lets the back navigation finish before the feed is looked up again.
        idle(300)

        // Looked up again because the feed's view is recreated after coming back.
        val back = activity.waitFor<MyProductFeedFragment>().requireView().find<RecyclerView>(R.id.rvMyProductFeedList)
        waitUntil { back.rows().isNotEmpty() }
        val header = back.rows()[0]
        // The About button sits inside the header row, so it is found under that row and not under
        // the fragment's root.
        header.find<View>(R.id.btnAboutProduct).performClick()
        activity.waitFor<AboutProductFragment>()
    }

    @Test
    fun loggedOutUserGetsNoProducts() {
        val tab = launchSimplaPlus().waitFor<SimplaPlusFragment>()
        // The loading indicator becoming GONE marks the end of the products request; the section
        // is checked only after that.
        waitUntil { tab.requireView().find<View>(R.id.llMyCoursesLoading).visibility == View.GONE }
        assertEquals(View.GONE, tab.requireView().find<View>(R.id.llMyProducts).visibility)
    }

    @Test
    fun feedOfAProductTheUserDoesNotHoldStaysLocked() {
        logIn(server)
        val activity = launchSimplaPlus()
        val tab = activity.waitFor<SimplaPlusFragment>()
        // Usage 13 of product 3 is not among the seeded user's usages 11 and 12.
        val foreign = ProductUsage(13, "product_usage", ProgramProduct(3, "Полумарафон PRO", null, null), null)
        // Opens the feed directly with the action and a "productUsage" argument, skipping the
        // products list the user would tap.
        tab.navigate(R.id.action_simplaPlusFragment_to_myProductFeedFragment, bundleOf("productUsage" to foreign))

        val feed = activity.waitFor<MyProductFeedFragment>()
        val list = feed.requireView().find<RecyclerView>(R.id.rvMyProductFeedList)
        waitUntil { list.visibility == View.GONE }
        // With the list hidden, the adapter still holds exactly one item, against the eleven or
        // more of a held product's feed above.
        assertEquals(1, list.adapter?.itemCount)
    }

    @Test
    fun legacyInstrumentsScreenStartsItsGraphAndOpensTheCalculator() {
        // A plain AppCompatActivity, not MainTabActivity, so the instruments graph is hosted on
        // its own.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Sets the app theme before views are inflated from the graph's fragments.
        activity.setTheme(R.style.AppTheme)
        val host = NavHostFragment.create(R.navigation.main_instruments)
        // commitNow adds the host at once, and setPrimaryNavigationFragment makes the host's child
        // manager the one that reports the shown destination.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        idle(300)
        // The cast throws if the graph's start destination is not InstrumentsFragment.
        val instruments = host.childFragmentManager.primaryNavigationFragment as InstrumentsFragment
        instruments.requireView().find<SecondaryMenuItem>(R.id.menuDistance).itemContainerCardView!!.performClick()
        // Gives the navigation 300 ms of looper time before the new destination is checked.
        idle(300)
        assertTrue(host.childFragmentManager.primaryNavigationFragment is CalcDistanceFragment)
    }
}
