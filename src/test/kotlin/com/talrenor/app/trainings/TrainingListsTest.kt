/*
 * Checks two lists of workouts' social data: the users who liked a workout, and the public feed
 * page inside the tracker pager. setUp adds user 92, with a first and last name, to the logged-in
 * BackendServer so the likes list has a second named user.
 */
package com.talrenor.app.trainings

import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.R
import com.talrenor.app.fragments.tracker.TrackerTrainingsFeedFragment
import com.talrenor.app.server.BackendServer
import com.talrenor.app.server.json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TrainingListsTest {
    private lateinit var server: BackendServer

    @Before fun setUp() {
        server = loggedInBackend()
        server.store.table("users").add(json("user_id" to 92, "name" to json("first" to "Иван", "last" to "Смирнов"), "email" to "ivan@example.com"))
    }
    @After fun tearDown() = server.stop()

    @Test
    fun likesListShowsWhoLikedTheWorkout() {
        server.storeTraining(1, km = 5.0, minutes = 30)
        // The two likes come from user 92 and from user 1, the logged-in user; user 92 is expected
        // to be listed first.
        server.store.table("tracker_training_likes").add(json("training_id" to 1, "user_id" to 92))
        server.store.table("tracker_training_likes").add(json("training_id" to 1, "user_id" to 1))
        val (_, fragment) = open(R.navigation.main_profile, R.id.likesFragment, bundleOf("trackerTraining" to server.trainingArg(1)))
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rvUserLikesList)!!
        waitUntil { list!!.adapter?.itemCount == 2 }
        // measure(0, 0) is UNSPECIFIED in both directions; together with the layout it gives the
        // RecyclerView view holders to read.
        list!!.measure(0, 0); list!!.layout(0, 0, 1000, 2000)
        // trim allows for spacing around the name joined from the first and last names.
        assertEquals("Иван Смирнов", list!!.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvUserName)!!.text.toString().trim())
    }

    @Test
    fun feedPageShowsPublicWorkoutsAndReportsClicksToThePager() {
        server.storeTraining(1, km = 5.0, minutes = 30)
        // Workouts 1 and 2 are public and workout 3 is not, so the feed is expected to show two
        // rows.
        server.storeTraining(2, km = 3.0, minutes = 20, userId = 2, startedAt = "2024-05-11 08:00:00")
        server.storeTraining(3, km = 4.0, minutes = 25, userId = 2, isPublic = false)
        val (_, pager) = open(R.navigation.main, R.id.trackerPageFragment, null)
        var feed: TrackerTrainingsFeedFragment? = null
        // ViewPager2's FragmentStateAdapter tags each page's fragment "f" plus its item id, so
        // "f0" is the first page by default.
        waitUntil { (pager.childFragmentManager.findFragmentByTag("f0") as? TrackerTrainingsFeedFragment)?.also { feed = it } != null }
        // The pager fragment itself is expected to be set as the feed's click listener.
        assertSame(pager, feed!!.trackerTrainingClickListener)
        val list = feed!!.requireView().findViewById<RecyclerView>(R.id.rvTrackerTrainingsList)!!
        waitUntil { list!!.adapter?.itemCount == 2 }
    }
}
