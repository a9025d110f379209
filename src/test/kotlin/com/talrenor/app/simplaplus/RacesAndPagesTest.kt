/*
 * Tests the Simpla plus races calendar, the articles web view, the about screen and feedback
 * against a running backend, with no login. Each test launches the Simpla plus activity, taps an
 * entry and waits for the fragment it opens. openArticles also waits until the web view has loaded
 * a URL. Results are read from row texts, from the web view's shadow and from the backend store's
 * feedback table.
 */
package com.talrenor.app.simplaplus

import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.R
import com.talrenor.app.common.Settings
import com.talrenor.app.components.SecondaryMenuItem
import com.talrenor.app.fragments.AboutFragment
import com.talrenor.app.fragments.FeedbackFragment
import com.talrenor.app.fragments.LocationsFragment
import com.talrenor.app.fragments.RacesCalendarFragment
import com.talrenor.app.fragments.WebViewFragment
import com.talrenor.app.fragments.simplaplus.SimplaPlusFragment
import com.talrenor.app.server.BackendServer
import com.talrenor.app.server.str
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RacesAndPagesTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Row texts are reduced to the five listed race titles, so dates and other row text stay out
     * of the comparisons.
     */
    private fun RacesCalendarFragment.titles() = requireView().find<RecyclerView>(R.id.rvRaceEventsList).rows()
        .flatMap { texts(it) }.filter { it in listOf("Весенний забег", "Белые ночи", "Казанский полумарафон", "Осенний марафон", "Велогонка") }

    @Test
    fun calendarShowsTheNearestRunsAndFiltersByCity() {
        val activity = launchSimplaPlus()
        activity.waitFor<SimplaPlusFragment>().requireView().find<SecondaryMenuItem>(R.id.menuRacesCalendar)
            .itemContainerCardView!!.performClick()
        val calendar = activity.waitFor<RacesCalendarFragment>()
        // the next two weeks, runs only, soonest first
        waitUntil { calendar.titles().size == 3 }
        // Of the five titles, the later marathon and the cycling race drop out, and the three that
        // remain keep their date order.
        assertEquals(listOf("Весенний забег", "Белые ночи", "Казанский полумарафон"), calendar.titles())
        // With no city chosen, the location field reads "all cities".
        assertEquals("Все города", calendar.requireView().find<EditText>(R.id.etLocation).text.toString())

        calendar.requireView().find<View>(R.id.etLocation).performClick()
        val locations = activity.waitFor<LocationsFragment>()
        val cities = locations.requireView().find<RecyclerView>(R.id.rvLocationsList)
        // Four location rows are expected. Tapping Saint Petersburg returns to the calendar, which
        // must then hold only that city's run.
        waitUntil { cities.adapter?.itemCount == 4 }
        cities.rows().first { texts(it).contains("Санкт-Петербург") }.performClick()
        val filtered = activity.waitFor<RacesCalendarFragment>()
        waitUntil { filtered.titles() == listOf("Белые ночи") }
    }

    /** Simpla plus → all articles, once the web view has loaded its page. */
    private fun openArticles(): WebView {
        val activity = launchSimplaPlus()
        activity.waitFor<SimplaPlusFragment>().requireView().find<View>(R.id.llAllArticles).performClick()
        val webView = activity.waitFor<WebViewFragment>().requireView().find<WebView>(R.id.webView)
        waitUntil { shadowOf(webView).lastLoadedUrl != null }
        return webView
    }

    @Test
    fun allArticlesOpenInTheWebView() {
        val webView = openArticles()
        assertEquals(Settings.articlesUrl, shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun aLinkOnTheAppsOwnSiteIsLoadedWithTheAppsHeaders() {
        val webView = openArticles()
        val url = Settings.domain + "races"
        // The request is built by hand as a main-frame GET to Settings.domain plus races, with a
        // gesture and no headers.
        val link = object : android.webkit.WebResourceRequest {   // a tap on the page: the WebView sends no app headers
            override fun getUrl() = android.net.Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // The client must claim the navigation by returning true and load the URL itself, which is
        // how the extra header reaches the request checked below.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, link))
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        assertEquals("Android", shadowOf(webView).lastAdditionalHttpHeaders["SimpleRun-Mobile-Client"])
    }

    @Test
    fun aboutShowsTheVersionAndFeedbackIsSent() {
        val activity = launchSimplaPlus()
        activity.waitFor<SimplaPlusFragment>().requireView().find<View>(R.id.btnAbout).performClick()
        val about = activity.waitFor<AboutFragment>()
        val version = about.requireView().find<TextView>(R.id.tvVersion).text.toString()
        // The version line must contain the first part of the pair that getAppVersion returns.
        assertTrue(version.contains(com.talrenor.app.SimpleRunApplication.instance.getAppVersion().first))
        about.requireView().find<View>(R.id.btnFeedback).performClick()

        val feedback = activity.waitFor<FeedbackFragment>()
        val view = feedback.requireView()
        view.find<EditText>(R.id.etFeedbackText).setText("Добавьте тёмную тему")
        // logged out: a name and an email are required, nothing is sent without them
        view.find<View>(R.id.btnSendFeedback).performClick()
        // Idling 500 ms gives a request time to arrive, so the empty table shows that nothing was
        // sent, not merely that nothing was sent yet.
        idle(500)
        assertTrue(server.store.table("feedback").isEmpty())

        view.find<EditText>(R.id.etName).setText("Иван")
        view.find<EditText>(R.id.etEmail).setText("ivan@example.com")
        view.find<View>(R.id.btnSendFeedback).performClick()
        // With a name and an email filled in, exactly one feedback row is stored, holding the
        // three entered values.
        waitUntil { server.store.table("feedback").isNotEmpty() }
        val sent = server.store.table("feedback").single()
        assertEquals(listOf("Иван", "ivan@example.com", "Добавьте тёмную тему"), listOf(sent.str("name"), sent.str("email"), sent.str("text")))
    }
}
