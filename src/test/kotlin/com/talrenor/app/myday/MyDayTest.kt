/*
 * Drives the my-day tab against the seeded backend. One test checks that the list shows only
 * today's items for the logged-in user. Another checks that the month calendar marks days that
 * have items and opens the day that is tapped. A third checks that a week starting on Sunday still
 * loads that Sunday's items. The last checks that another user's items and calls without a token
 * are refused. Each test seeds tables before `launchMyDay`, then polls rendered texts with
 * `waitUntil`.
 */
package com.talrenor.app.myday

import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.navigation.fragment.findNavController
import com.talrenor.app.R
import com.talrenor.app.fragments.v3.CalendarMonthFragment
import com.talrenor.app.fragments.v3.MyDayEventsFragment
import com.talrenor.app.server.BackendServer
import com.talrenor.app.server.json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class MyDayTest {
    private lateinit var server: BackendServer

    @Before fun setUp() { server = myDayBackend() }
    @After fun tearDown() = server.stop()

    @Test
    fun todaysItemsAreListedAndTheMonthCalendarOpensAnotherDay() {
        // Stays in the current month so that one month calendar shows both days: the 20th gives
        // the 15th, the 3rd gives the 8th.
        val otherDay = LocalDate.now().let { if (it.dayOfMonth > 15) it.minusDays(5) else it.plusDays(5) }
        server.store.table("planned_trainings").add(json("training_id" to 1, "user_id" to 1, "date" to today, "title" to "Интервалы 5×1 км", "is_manual" to true))
        server.store.table("user_day_notes").add(json("note_id" to 1, "user_id" to 1, "date" to today, "title" to "Самочувствие", "text" to "Отлично"))
        // Events carry a time after the date, unlike trainings and notes.
        server.store.table("user_events").add(json("event_id" to 1, "user_id" to 1, "date" to "$otherDay 10:00:00", "title" to "Врач"))

        val activity = launchMyDay()
        val myDay = activity.shown() as MyDayEventsFragment
        waitUntil { texts(myDay.requireView()).containsAll(listOf("Интервалы 5×1 км", "Самочувствие", "Отлично")) }
        // The event belongs to another day, so today's list must not include it.
        assertFalse(texts(myDay.requireView()).contains("Врач"))

        // the month calendar marks the other day; tapping it brings the my-day list to that day
        myDay.findNavController().navigate(R.id.action_MyDayEventsFragment_to_calendarMonthFragment)
        waitUntil { activity.shown() is CalendarMonthFragment }
        val calendar = activity.shown()!!
        var marked: List<View> = emptyList()
        // Day cells are found through their non-empty marker layouts, whose parent is the
        // clickable cell. Exactly two cells should be marked: today and the other day.
        waitUntil {
            layOut(calendar.requireView())
            marked = find(calendar.requireView(), LinearLayoutCompat::class.java) { it.id == R.id.llMarkersLayout && it.childCount > 0 }
                .map { it.parent as View }
            marked.size == 2
        }
        val days = marked.map { (it.findViewById<android.widget.TextView>(R.id.calendarDayText)!!.text.toString()) }
        assertTrue(days.containsAll(listOf(LocalDate.now().dayOfMonth.toString(), otherDay.dayOfMonth.toString())))
        // Tapping the other day's cell must switch the my-day list to that day. After that,
        // today's note is no longer shown.
        marked.first { it.findViewById<android.widget.TextView>(R.id.calendarDayText)!!.text == otherDay.dayOfMonth.toString() }.performClick()

        waitUntil { activity.shown() is MyDayEventsFragment && texts(activity.shown()!!.requireView()).contains("Врач") }
        assertFalse(texts(activity.shown()!!.requireView()).contains("Самочувствие"))
    }

    @Test
    fun weekStartingOnSundayListsTheSundaysItems() {
        val locale = Locale.getDefault()
        Locale.setDefault(Locale.US) // weeks start on Sunday, which lies in the ISO week before the other six days
        try {
            // Finds the Sunday on or before today, which the US locale treats as the first day of
            // the current week.
            val sunday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY))
            server.store.table("user_day_notes").add(json("note_id" to 1, "user_id" to 1, "date" to sunday.toString(), "title" to "Воскресная заметка"))
            val activity = launchMyDay()
            val myDay = activity.shown() as MyDayEventsFragment
            var cell: View? = null
            waitUntil {
                layOut(myDay.requireView())
                cell = find(myDay.requireView(), android.widget.TextView::class.java) { it.id == R.id.calendarDayText && it.text.toString() == sunday.dayOfMonth.toString() }
                    .firstOrNull()?.let { it.parent.parent as View }
                cell != null
            }
            cell!!.performClick()
            waitUntil { texts(myDay.requireView()).contains("Воскресная заметка") }
        } finally {
            // Restores the previous locale even if the wait fails, so later tests are not
            // affected.
            Locale.setDefault(locale)
        }
    }

    @Test
    fun calendarOfAnotherUserLeavesOutMyItemsAndLoggedOutIsRefused() {
        // This note belongs to user 2, while the session is user 1.
        server.store.table("user_day_notes").add(json("note_id" to 1, "user_id" to 2, "date" to today, "title" to "Чужая заметка"))
        val activity = launchMyDay()
        val myDay = activity.shown() as MyDayEventsFragment
        waitUntil { myDay.requireView().findViewById<com.santalu.emptyview.EmptyView>(R.id.emptyView)!! != null && !texts(myDay.requireView()).isEmpty() }
        assertFalse(texts(myDay.requireView()).contains("Чужая заметка"))
        // Builds the ISO week key with a two-digit week, e.g. week 7 of the week-based year gives
        // "<year>-W07".
        val week = "${LocalDate.now().get(java.time.temporal.IsoFields.WEEK_BASED_YEAR)}-W%02d".format(LocalDate.now().get(java.time.temporal.IsoFields.WEEK_OF_WEEK_BASED_YEAR))
        // The request is sent with no Authorization header, so the backend answers 401.
        val status = (java.net.URL(com.talrenor.app.common.Settings.domain + "v2/events/calendar/$week").openConnection() as java.net.HttpURLConnection).responseCode
        assertEquals(401, status)
    }
}
