/*
 * Checks what the profile tab shows: the user's own header and results, and following another
 * user. After following, that user's refreshed follower count opens a list with the follower in
 * it. It also checks the path from the statistics block to the annual list of months. Setup adds a
 * second user and one result for user 1. Each test then builds a ProfileTab and polls RecyclerView
 * rows with `row`, which lays the list out so its rows are bound.
 */
package com.talrenor.app.profile

import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.R
import com.talrenor.app.objects.Author
import com.talrenor.app.server.BackendServer
import com.talrenor.app.server.int
import com.talrenor.app.server.json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = startLoggedIn()
        server.store.table("users").add(json("user_id" to 2, "name" to json("first" to "Борис", "last" to "Смирнов"), "email" to "boris@example.com"))
        // One result is seeded, so the results block in the header should get exactly one child.
        server.store.table("results").add(json("result_id" to 1, "user_id" to 1, "title" to "Белые ночи", "date" to "2026-06-20", "distance" to 42.2, "duration" to 12600))
    }

    @After
    fun stop() = server.stop()

    @Test
    fun ownProfileShowsTheUserAndTheirResults() {
        val tab = ProfileTab()
        val list = tab.screen(R.id.profileFragment).requireViewById<RecyclerView>(R.id.rvProfile)
        waitUntil { list.row(0)?.requireViewById<LinearLayout>(R.id.llResultsBlock)?.childCount == 1 }
        val header = list.row(0)!!
        assertEquals("Анна Петрова", header.requireViewById<TextView>(R.id.tvProfileUserName).text.toString().trim())
        // On the user's own profile, the shared edit/follow button reads "edit".
        assertEquals(tab.activity.getString(R.string.edit), header.requireViewById<Button>(R.id.btnEditSubscribe).text.toString())
    }

    @Test
    fun followingAnotherUserIsStoredAndListedInTheirFollowers() {
        val tab = ProfileTab()
        // Opens user 2's profile as a child screen by passing an Author with id 2.
        tab.host.navController.navigate(R.id.profileFragment, bundleOf("user" to Author("Борис", "Смирнов").apply { id = 2 }, "isChildFragment" to true))
        var list = tab.screen(R.id.profileFragment).requireViewById<RecyclerView>(R.id.rvProfile)
        val follow = tab.activity.getString(R.string.follow)
        // On someone else's profile, the same button reads "follow" once that profile has loaded.
        waitUntil { list.row(0)?.requireViewById<Button>(R.id.btnEditSubscribe)?.text?.toString() == follow }
        list.row(0)!!.requireViewById<Button>(R.id.btnEditSubscribe).performClick()
        // The click must store a follow from user 1 to user 2.
        waitUntil { server.store.table("follows").any { it.int("follower_id") == 1 && it.int("user_id") == 2 } }

        // the refreshed profile counts Anna among Boris' followers; the counter opens the list
        waitUntil { list.row(0)?.requireViewById<TextView>(R.id.tvFollowers)?.text?.toString() == "1" }
        list.row(0)!!.requireViewById<android.view.View>(R.id.cvFollowers).performClick()
        list = tab.screen(R.id.followersFollowingsFragment).requireViewById(R.id.rvUsersList)
        // User 1 is the only follower, so the list has one row, and it shows her first name.
        waitUntil { list.adapter?.itemCount == 1 }
        assertTrue(list.row(0)!!.requireViewById<TextView>(R.id.tvUserName).text.contains("Анна"))
    }

    @Test
    fun theProfileStatisticsLeadToTheMonthsOfTheYear() {
        // A run today, so the current month's statistics should count one workout.
        server.store.table("tracker_trainings").add(json("training_id" to 61, "user_id" to 1, "started_at" to "${java.time.LocalDate.now()} 07:00:00",
            "distance" to 10000, "duration" to 3000, "type" to json("id" to 1, "name" to "Бег", "code" to "run")))
        val tab = ProfileTab()
        val list = tab.screen(R.id.profileFragment).requireViewById<RecyclerView>(R.id.rvProfile)
        waitUntil { list.row(1)?.findViewById<android.view.View>(R.id.llViewAllStatistics) != null }
        list.row(1)!!.requireViewById<android.view.View>(R.id.llViewAllStatistics).performClick()
        tab.screen(R.id.trackerStatisticsFragment).requireViewById<android.view.View>(R.id.llAnnualStatistic).performClick()
        val months = tab.screen(R.id.annualStatisticFragment).requireViewById<RecyclerView>(R.id.rvAnnualStatistic)
        // a row per month so far; this month's counts the workout
        val thisMonth = java.text.SimpleDateFormat("LLLL yyyy", java.util.Locale("ru")).format(java.util.Date())
        // Expects one row more than the month number, e.g. four rows in March. The last row, index
        // itemCount − 1, is read as the current month.
        waitUntil { months.adapter?.itemCount == 1 + java.time.LocalDate.now().monthValue && months.row(months.adapter!!.itemCount - 1) != null }
        val row = months.row(months.adapter!!.itemCount - 1)!!
        assertEquals(thisMonth, row.requireViewById<TextView>(R.id.tvStatisticTitle).text.toString())
        assertEquals("1", row.requireViewById<TextView>(R.id.tvNumOfRaces).text.toString())
    }
}
