/*
 * Robolectric tests that drive the community dialog screens against a test backend, a fresh one
 * started before each test and stopped after it. Both tests reach a dialog through openDialog. One
 * then sends a message and checks it on the server and in the list; the other checks which links
 * leave the app.
 */
package com.talrenor.app.community

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.R
import com.talrenor.app.common.Settings
import com.talrenor.app.fragments.WebViewFragment
import com.talrenor.app.fragments.v3.DialogMessagesFragment
import com.talrenor.app.server.BackendServer
import com.talrenor.app.server.int
import com.talrenor.app.server.str
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The user's dialogs on the instruments screen, a dialog's messages and a new message. */
@RunWith(RobolectricTestRunner::class)
class DialogMessagesTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = communityBackend()
    }

    @After
    fun stop() = server.stop()

    /** The instruments screen's dialog list → the coach's dialog. */
    private fun openDialog(): DialogMessagesFragment {
        val instruments = openGraph(R.navigation.main_instruments, R.id.instrumentsFragment)
        val dialogs = instruments.requireView().findViewById<RecyclerView>(R.id.rvDialogs)!!
        // Clicks only after the dialog's row is bound, on its cvDialogItem card.
        waitUntil { dialogs.showsItem("Тренер Simpla") }
        dialogs.itemView("Тренер Simpla")!!.findViewById<View>(R.id.cvDialogItem)!!.performClick()
        return shownAfter(instruments) as DialogMessagesFragment
    }

    @Test
    fun aDialogIsOpenedFromTheListAndAMessageIsSent() {
        val dialog = openDialog()
        val messages = dialog.requireView().findViewById<RecyclerView>(R.id.rvMessagesList)!!
        waitUntil { messages.showsItem("Как прошла неделя?") }

        dialog.requireView().findViewById<EditText>(R.id.etMessageText)!!.setText("Отлично, 40 км!")
        dialog.requireView().findViewById<View>(R.id.btnSend)!!.performClick()
        // The server must store the text from user 1 before the list is checked.
        waitUntil { server.store.table("community_messages").any { it.str("text") == "Отлично, 40 км!" && it.int("user_id") == 1 } }
        waitUntil { messages.showsItem("Отлично, 40 км!") }
    }

    @Test
    fun aLinkThatOnlyNamesTheAppDomainOpensOutsideTheApp() {
        val dialog = openDialog()

        // The app's domain appears only in the query, so the link must leave the app as an
        // activity with this exact URL.
        val foreign = "https://elsewhere.example/page?from=${Settings.domain}"
        dialog.onLinkClick(foreign)   // as a tap on a link in a message does
        assertEquals(foreign, shadowOf(dialog.requireActivity()).nextStartedActivity.dataString)

        dialog.onLinkClick("${Settings.domain}articles")
        // nextStartedActivity removes what it returns, so null here means the in-app link started
        // nothing new. Instead it opened a WebViewFragment with the URL as its url argument.
        assertNull(shadowOf(dialog.requireActivity()).nextStartedActivity)
        assertEquals("${Settings.domain}articles", (shownAfter(dialog) as WebViewFragment).requireArguments().getString("url"))
    }
}
