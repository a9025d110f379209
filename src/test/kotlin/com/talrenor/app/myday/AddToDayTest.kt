/*
 * Drives the My Day screens of MainTabActivity against a local backend server and checks both what
 * reaches the server and what the list then shows. setUp gets the server from myDayBackend and
 * tearDown stops it, and the tests read and seed the server's store tables directly.
 * openDayNotePage goes from the day list through the add-event pager to the day note page. The
 * tests fill and save that page or act on seeded rows through their more menu and hide buttons.
 */
package com.talrenor.app.myday

import android.content.DialogInterface
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButton
import com.talrenor.app.R
import com.talrenor.app.fragments.v3.AddEventPagerFragment
import com.talrenor.app.fragments.v3.AddUserDayNoteFragment
import com.talrenor.app.fragments.v3.MyDayEventsFragment
import com.talrenor.app.server.BackendServer
import com.talrenor.app.server.json
import com.talrenor.app.server.str
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class AddToDayTest {
    private lateinit var server: BackendServer

    @Before fun setUp() { server = myDayBackend() }
    @After fun tearDown() = server.stop()

    /**
     * Returns the activity as well, because saving is done through the activity's menu after the
     * page is filled.
     */
    private fun openDayNotePage(): Triple<com.talrenor.app.activities.v3.MainTabActivity, MyDayEventsFragment, AddUserDayNoteFragment> {
        val activity = launchMyDay()
        val myDay = activity.shown() as MyDayEventsFragment
        // Waits for the day list to show text, so navigation starts from a loaded list.
        waitUntil { texts(myDay.requireView()).isNotEmpty() }
        // Today's date goes in as dayDate, and the saved note's date is later checked against
        // today.
        myDay.findNavController().navigate(R.id.action_myDayEventsFragment_to_addEventPagerFragment, bundleOf("dayDate" to Date()))
        waitUntil { activity.shown() is AddEventPagerFragment }
        val pager = activity.shown() as AddEventPagerFragment
        // Switches the pager to the day note page.
        pager.requireView().findViewById<MaterialButton>(R.id.btnDayNote)!!.performClick()
        var page: AddUserDayNoteFragment? = null
        // The page is the pager's child fragment tagged f2; each try lays the pager out so it can
        // create the page, and the wait ends only once that page is resumed.
        waitUntil { layOut(pager.requireView()); (pager.childFragmentManager.findFragmentByTag("f2") as? AddUserDayNoteFragment)?.also { page = it }?.isResumed == true }
        return Triple(activity, myDay, page!!)
    }

    @Test
    fun aDayNoteAddedFromThePagerIsStoredAndListed() {
        val (activity, _, page) = openDayNotePage()
        // Save is the activity's menu item, not a button on the page.
        page.requireView().findViewById<EditText>(R.id.etNoteTitle)!!.setText("Сон")
        page.requireView().findViewById<EditText>(R.id.etNoteDescription)!!.setText("8 часов")
        org.robolectric.Shadows.shadowOf(activity).clickMenuItem(R.id.save)

        // The note reaches the server later. Then exactly one row must exist, dated today, and the
        // app must return to the day list showing the description.
        waitUntil { server.store.table("user_day_notes").isNotEmpty() }
        val note = server.store.table("user_day_notes").single()
        assertEquals("Сон", note.str("title"))
        assertEquals(today, note.str("date"))
        waitUntil { activity.shown() is MyDayEventsFragment && texts(activity.shown()!!.requireView()).contains("8 часов") }
    }

    @Test
    fun aNoteWithoutTitleIsNotSent() {
        val (activity, _, page) = openDayNotePage()
        page.requireView().findViewById<EditText>(R.id.etNoteDescription)!!.setText("без заголовка")
        org.robolectric.Shadows.shadowOf(activity).clickMenuItem(R.id.save)
        // Nothing can be waited for when nothing should arrive, so pending work gets time before
        // the check: a wait, 300 ms of real time, then another wait.
        waitUntil { true }
        Thread.sleep(300)
        waitUntil { true }
        assertTrue(server.store.table("user_day_notes").isEmpty())
        // Without a title the app also stays on the pager.
        assertTrue(activity.shown() is AddEventPagerFragment)
    }

    @Test
    fun aNoteIsDeletedAndAnArticleHiddenFromTheirButtons() {
        // Seeds a note of user 1 and an article, both dated today, so the day list shows one of
        // each with its own buttons.
        server.store.table("user_day_notes").add(json("note_id" to 7, "user_id" to 1, "date" to today, "title" to "Удалить меня", "text" to "текст"))
        server.store.table("education_articles").add(json("article_id" to 9, "date" to today, "title" to "Статья дня", "text" to "..."))
        val activity = launchMyDay()
        val myDay = activity.shown() as MyDayEventsFragment
        waitUntil { texts(myDay.requireView()).containsAll(listOf("Удалить меня", "Статья дня")) }

        // Exactly one visible more button is expected, the note's; single() throws if there is
        // none or more than one.
        val noteRow = find(myDay.requireView(), android.view.View::class.java) { it.id == R.id.btnEventMore && it.visibility == android.view.View.VISIBLE }.single()
        noteRow.performClick()
        // Delete sits in the popup the more button opens; the alert's positive button confirms it.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<android.view.View>(R.id.btnDelete)!!.performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { server.store.table("user_day_notes").isEmpty() && !texts(myDay.requireView()).contains("Удалить меня") }

        // Exactly one visible hide button is expected, the article's; confirming must add a
        // hidden_event_items row and drop the article from the list.
        find(myDay.requireView(), android.view.View::class.java) { it.id == R.id.btnHideEventItem && it.visibility == android.view.View.VISIBLE }.single().performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { server.store.table("hidden_event_items").isNotEmpty() && !texts(myDay.requireView()).contains("Статья дня") }
        assertFalse(server.store.table("hidden_event_items").isEmpty())
    }
}
