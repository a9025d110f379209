/*
 * Exercises the My day events history screen against a seeded backend that is started before each
 * test and stopped after it. openHistory waits until the My day screen shows text, opens the
 * history through its menu item and returns the history fragment. The first test checks how
 * day-note rows are paged, newest first. The second test replaces the item adapter's data to check
 * how three event kinds are drawn.
 */
package com.talrenor.app.myday

import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.talrenor.app.R
import com.talrenor.app.adapters.v3.EventsHistoryItemAdapter
import com.talrenor.app.fragments.v3.EventsHistoryFragment
import com.talrenor.app.fragments.v3.MyDayEventsFragment
import com.talrenor.app.objects.events.EventItem
import com.talrenor.app.server.BackendServer
import com.talrenor.app.server.json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class EventsHistoryTest {
    private lateinit var server: BackendServer

    @Before fun setUp() { server = myDayBackend() }
    @After fun tearDown() = server.stop()

    /** My day → the history menu item. */
    private fun openHistory(): EventsHistoryFragment {
        val activity = launchMyDay()
        waitUntil { texts((activity.shown() as MyDayEventsFragment).requireView()).isNotEmpty() }
        org.robolectric.Shadows.shadowOf(activity).clickMenuItem(R.id.eventsHistory)
        waitUntil { activity.shown() is EventsHistoryFragment }
        return activity.shown() as EventsHistoryFragment
    }

    @Test
    fun historyListsPastDaysNewestFirstAPageAtATime() {
        // Articles are cleared so that only the notes below produce days, which keeps the item
        // counts exact.
        server.store.table("education_articles").clear()
        // Note i is dated today minus i days, so notes 1 to 9 cover the nine past days. The extra
        // note three days ahead must not appear in the history at all.
        for (i in 1..9) server.store.table("user_day_notes").add(
            json("note_id" to i, "user_id" to 1, "date" to LocalDate.now().minusDays(i.toLong()).toString(), "title" to "Заметка $i", "text" to "день $i"))
        server.store.table("user_day_notes").add(json("note_id" to 99, "user_id" to 1, "date" to LocalDate.now().plusDays(3).toString(), "title" to "Будущая"))

        val history = openHistory()
        val list = history.requireView().findViewById<RecyclerView>(R.id.rvEventsHistoryDays)!!
        // Nine past days exist but the first page holds seven, so notes 8 and 9 are not yet
        // listed, which the assertion below checks for note 8.
        waitUntil { list.adapter?.itemCount == 14 }   // 7 days: a date row and a note each
        val shown = texts(list)
        assertEquals("Заметка 1", shown.first { it.startsWith("Заметка") })
        assertFalse(shown.contains("Заметка 8") || shown.contains("Будущая"))

        // The next page adds days 8 and 9, each again a date row plus a note: 14 + 2 × 2 = 18.
        history.loadMoreItems()
        waitUntil { list.adapter?.itemCount == 18 }  // the two older days
    }

    @Test
    fun aTextAdvertisementShowsItsTitleAnImageNotificationItsPictureAndAPublicWorkoutItsHiddenRoute() {
        val list = openHistory().requireView().findViewById<RecyclerView>(R.id.rvEventsHistoryDays)!!
        waitUntil { list.adapter!!.itemCount > 0 }   // the seeded articles' days
        // The list is a ConcatAdapter, and exactly one of its parts must be the item adapter. Its
        // eventItems are replaced directly instead of being loaded.
        val adapter = (list.adapter as androidx.recyclerview.widget.ConcatAdapter).adapters.filterIsInstance<EventsHistoryItemAdapter>().single()
        adapter.eventItems = arrayListOf(
            Gson().fromJson("{\"item_id\":501,\"type\":\"advertising\",\"title\":\"Скидка на кроссовки\",\"advertising\":{\"type\":\"text\"}}", EventItem::class.java),
            Gson().fromJson("{\"item_id\":502,\"type\":\"notification\",\"notification\":{\"type\":\"image\"}}", EventItem::class.java),
            Gson().fromJson("{\"item_id\":503,\"type\":\"tracker_training\",\"tracker_training\":{\"is_public\":true,\"is_track_hidden\":true}}", EventItem::class.java))
        adapter.notifyDataSetChanged()
        layOut(list)
        assertTrue(texts(list).contains("Скидка на кроссовки"))
        // Position 1 holds the notification item, whose image type must give its row an image
        // view.
        assertNotNull(list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById(R.id.ivImage))
        assertTrue(texts(list).contains(list.context.getString(R.string.geotrack_is_not_visible)))
    }
}
