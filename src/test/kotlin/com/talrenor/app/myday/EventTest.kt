/*
 * Checks the event screen for the seeded race, event 1, against the local backend server. It
 * covers registering, listing and searching participants, the prize winners, and the loading error
 * for an id the server has no event for. openEvent goes from My Day to the event and waits for the
 * race title, so each test starts on a loaded screen.
 */
package com.talrenor.app.myday

import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.R
import com.talrenor.app.fragments.v3.EventFragment
import com.talrenor.app.fragments.v3.EventParticipantsFragment
import com.talrenor.app.fragments.v3.EventPrizewinnersFragment
import com.talrenor.app.fragments.v3.MyDayEventsFragment
import com.talrenor.app.activities.v3.MainTabActivity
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
class EventTest {
    private lateinit var server: BackendServer

    @Before fun setUp() { server = myDayBackend() }
    @After fun tearDown() = server.stop()

    private fun openEvent(): Pair<MainTabActivity, EventFragment> {
        val activity = launchMyDay()
        val myDay = activity.shown() as MyDayEventsFragment
        waitUntil { texts(myDay.requireView()).isNotEmpty() }
        myDay.findNavController().navigate(R.id.action_myDayEventsFragment_to_eventFragment, bundleOf("eventId" to 1))
        waitUntil { activity.shown() is EventFragment }
        val event = activity.shown() as EventFragment
        waitUntil { texts(event.requireView()).contains("Весенний забег 10 км") }
        return activity to event
    }

    @Test
    fun theUserRegistersAndSeesTheParticipants() {
        val (_, event) = openEvent()
        val block = event.requireView().findViewById<View>(R.id.cvEventRegistrationBlock)!!
        // The registration block is shown while user 1 is not yet registered.
        waitUntil { block.visibility == View.VISIBLE }
        event.requireView().findViewById<View>(R.id.btnParticipateInEvent)!!.performClick()
        // Reads the participants table under the store's lock. Registering must add user 1 there
        // and hide the block.
        waitUntil { synchronized(server.store) { server.store.table("happening_participants").any { it.int("user_id") == 1 } } && block.visibility == View.GONE }

        // Takes the first visible button with this id, since the layout may hold more than one.
        find(event.requireView(), View::class.java) { it.id == R.id.btnAllParticipants && it.visibility == View.VISIBLE }.first().performClick()
        var participants: EventParticipantsFragment? = null
        // The participants list opens as a child fragment of the event screen; the wait ends once
        // that fragment has a view.
        waitUntil { (event.childFragmentManager.fragments.firstOrNull { it is EventParticipantsFragment } as? EventParticipantsFragment)?.also { participants = it }?.view != null }
        val list = participants!!.requireView().findViewById<RecyclerView>(R.id.rvUsersList)!!
        // All three seeded participant names must show before searching.
        waitUntil { texts(list).containsAll(listOf("Иван Соколов", "Мария Орлова", "Анна Петрова")) }

        // The query narrows the list to the one matching participant.
        participants!!.onQueryTextSubmit("Мар")
        waitUntil { list.adapter?.itemCount == 1 && texts(list).contains("Мария Орлова") }
    }

    @Test
    fun theFastestParticipantWinsThePrize() {
        // Registers user 1 and gives them a 10000 m training today with duration 2900, so they are
        // expected as the one prize winner.
        server.store.table("happening_participants").add(json("activity_id" to 1, "user_id" to 1))
        server.store.table("tracker_trainings").add(json("training_id" to 70, "id" to 70, "user_id" to 1, "title" to "Забег",
            "started_at" to "$today 07:00:00", "duration" to 2900, "distance" to 10000))
        val (activity, event) = openEvent()
        // rewardID 1 picks the reward whose winners are listed.
        event.findNavController().navigate(R.id.action_eventInfoFragment_to_eventPrizewinnersFragment, bundleOf("eventId" to 1, "rewardID" to 1))
        waitUntil { activity.shown() is EventPrizewinnersFragment }
        // The first RecyclerView on the winners screen holds the winners.
        val winners = find(activity.shown()!!.requireView(), RecyclerView::class.java).first()
        waitUntil { texts(winners).contains("Анна Петрова") }
        // One row only: the participant with a training.
        assertEquals(1, winners.adapter!!.itemCount)
    }

    @Test
    fun anUnknownEventShowsTheLoadingError() {
        val activity = launchMyDay()
        val myDay = activity.shown() as MyDayEventsFragment
        waitUntil { texts(myDay.requireView()).isNotEmpty() }
        // 404 is an id the server has no event for.
        myDay.findNavController().navigate(R.id.action_myDayEventsFragment_to_eventFragment, bundleOf("eventId" to 404))
        waitUntil { activity.shown() is EventFragment }
        val error = activity.shown()!!.requireView().findViewById<View>(R.id.iDataLoadingError)!!
        waitUntil { error.visibility == View.VISIBLE }
        // A failed load must not register user 1.
        assertTrue(server.store.table("happening_participants").none { it.int("user_id") == 1 })
    }
}
