package com.talrenor.app.community

import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.R
import com.talrenor.app.common.Settings
import com.talrenor.app.fragments.community.v2.CommunityChallengesFragment
import com.talrenor.app.fragments.community.v2.CommunityItemsFragment
import com.talrenor.app.fragments.community.v2.CommunityV2Fragment
import com.talrenor.app.server.BackendServer
import com.talrenor.app.server.int
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Sections of the main screen; posts list and challenges reached from it. */
@RunWith(RobolectricTestRunner::class)
class CommunityMainScreenTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = communityBackend()
    }

    /**
     * Runs even when an assertion fails, so the server is always stopped.
     */
    @After
    fun stop() = server.stop()

    @Test
    fun sectionsFromTheLayoutAreLoadedAndChipsOpenTheirScreens() {
        val activity = launchCommunityTab()
        val fragment = activity.waitForFragment<CommunityV2Fragment>()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rvContentItems)!!

        // each section is filled when its own answer comes
        waitUntil { list.showsItem("Пробежал первый полумарафон") && list.showsItem("Весенний забег 10 км") } // posts, online races
        assertTrue(list.showsItem("Вера Кузнецова"))                          // profiles section
        assertFalse(list.showsItem(activity.getString(R.string.no_community_data)))

        // withText picks the title text view inside the section item, and the click goes to that
        // view rather than to the item.
        list.itemView(activity.getString(R.string.posts_title))!!.withText(activity.getString(R.string.posts_title))!!.performClick()
        val items = activity.waitForFragment<CommunityItemsFragment>()
        val posts = items.requireView().findViewById<RecyclerView>(R.id.rvContentItems)!!
        waitUntil { posts.showsItem("Кто бегает по утрам") }
        assertTrue(posts.showsItem("Новые кроссовки"))
    }

    @Test
    fun participatingInAChallengeIsStoredAndShown() {
        val activity = launchCommunityTab()
        val fragment = activity.waitForFragment<CommunityV2Fragment>()
        navigate(fragment, R.id.action_communityFragment_to_communityChallengesFragment)
        val challenges = activity.waitForFragment<CommunityChallengesFragment>()
        val list = challenges.requireView().findViewById<RecyclerView>(R.id.rvChallenges)!!
        waitUntil { list.showsItem("Весенний забег 10 км") }

        list.itemView("Весенний забег 10 км")!!.findViewById<android.view.View>(R.id.btnParticipateInEvent)!!.performClick()
        // Succeeds once the server has a happening_participants row for the logged-in user; the
        // wait is needed because the request and its answer pass through the main looper.
        waitUntil { server.store.table("happening_participants").any { it.int("user_id") == Settings.user?.id } }
    }
}
