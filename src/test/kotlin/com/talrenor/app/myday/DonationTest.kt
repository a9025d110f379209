/*
 * Checks donating to the seeded race from its event screen, once with card payment and once with
 * the gateway option passed to myDayBackend. donate opens event 1, taps the donation banner,
 * presses donate and waits until the server holds a payment. The tests then check the order and
 * payment rows and what the app opens next. Each test builds its own server because their options
 * differ, and tearDown resets the stored donation ids so a pending payment does not carry over to
 * the next test.
 */
package com.talrenor.app.myday

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.talrenor.app.R
import com.talrenor.app.activities.v3.MainTabActivity
import com.talrenor.app.common.Settings
import com.talrenor.app.fragments.WebViewFragment
import com.talrenor.app.fragments.v3.EventFragment
import com.talrenor.app.fragments.v3.MyDayEventsFragment
import com.talrenor.app.server.BackendServer
import com.talrenor.app.server.int
import com.talrenor.app.server.str
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DonationTest {
    /**
     * Nullable because each test creates its own server; tearDown stops it only if it was set.
     */
    private var server: BackendServer? = null

    @After fun tearDown() {
        server?.stop()
        // -1 is the value a finished donation leaves, as the last test asserts.
        Settings.donationOrderId = -1
        Settings.donationPaymentId = -1
    }

    /** Opens the seeded race and donates the sum chosen by default in the sheet. */
    private fun donate(): Pair<MainTabActivity, EventFragment> {
        val activity = launchMyDay()
        val myDay = activity.shown() as MyDayEventsFragment
        waitUntil { texts(myDay.requireView()).isNotEmpty() }
        myDay.findNavController().navigate(R.id.action_myDayEventsFragment_to_eventFragment, bundleOf("eventId" to 1))
        waitUntil { activity.shown() is EventFragment }
        val event = activity.shown() as EventFragment
        waitUntil { find(event.requireView(), View::class.java) { it.id == R.id.clDonateBanner && it.visibility == View.VISIBLE }.isNotEmpty() }
        // The banner opens the donation sheet. The donate button is then found among the
        // activity's views, not the fragment's.
        find(event.requireView(), View::class.java) { it.id == R.id.clDonateBanner }.first().performClick()
        val donateButton = activity.findViewById<View>(R.id.btnDonate)!!
        // Clicks only once the button is shown, enabled and has a listener.
        waitUntil { donateButton.visibility == View.VISIBLE && donateButton.isEnabled && donateButton.hasOnClickListeners() }
        donateButton.performClick()
        waitUntil { server!!.store.table("payments").isNotEmpty() }
        return activity to event
    }

    @Test
    fun aCardDonationOpensThePaymentPageOfTheOrder() {
        server = myDayBackend()
        val (activity, _) = donate()
        val order = server!!.store.table("orders").single()
        assertEquals(300, order.int("total"))   // the seeded default sum
        val payment = server!!.store.table("payments").single()
        waitUntil { activity.shown() is WebViewFragment }
        // The web view gets the payment's own URL as its url argument.
        assertEquals(payment.str("payment_url"), activity.shown()!!.requireArguments().getString("url"))
        assertEquals("pending", payment.str("status"))
    }

    @Test
    fun aFasterPaymentsDonationCountsOnlyOnceItIsPaid() {
        // With this gateway the app opens the payment URL through an activity intent and stores
        // the payment id in Settings, rather than showing a web view.
        server = myDayBackend(mapOf("payment_gateway" to "tinkoff_fps"))
        val (activity, event) = donate()
        val payment = server!!.store.table("payments").single()
        waitUntil { Settings.donationPaymentId == payment.int("payment_id") }
        assertTrue(shadowOf(activity).nextStartedActivity.dataString == payment.str("payment_url"))

        // back from the bank's app with the payment still pending: nothing is reported, the payment is kept
        event.onResume()
        Thread.sleep(300); waitUntil { true }
        assertEquals(payment.int("payment_id"), Settings.donationPaymentId)
        val title = activity.findViewById<TextView>(R.id.tvDonateTitle)!!
        assertTrue(title.text != activity.getString(R.string.donation_title_thanks))

        // Marks the server's payment row paid; the next resume must clear the id to -1 and show
        // the thanks title.
        payment.addProperty("status", "paid")
        event.onResume()
        waitUntil { title.text == activity.getString(R.string.donation_title_thanks) }
        assertEquals(-1, Settings.donationPaymentId)
    }
}
