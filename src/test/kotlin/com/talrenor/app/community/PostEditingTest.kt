/*
 * Tests writing posts from the community tab. A new post goes through the add screen, where an
 * empty text stores nothing and a filled one is stored for user 1 and leads back to the feed. The
 * user's own post is edited through its menu: its screen loads the current text, and the changed
 * text is sent, stored and shown in the feed.
 */
package com.talrenor.app.community

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.R
import com.talrenor.app.fragments.community.v2.CommunityV2Fragment
import com.talrenor.app.fragments.v3.AddPostFragment
import com.talrenor.app.fragments.v3.EditPostFragment
import com.talrenor.app.server.BackendServer
import com.talrenor.app.server.int
import com.talrenor.app.server.str
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Adding a post and editing one (from the post's menu in the feed). */
@RunWith(RobolectricTestRunner::class)
class PostEditingTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = communityBackend()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun aNewPostIsPublishedButNotAnEmptyOne() {
        val activity = launchCommunityTab()
        val community = activity.waitForFragment<CommunityV2Fragment>()
        navigate(community, R.id.action_communityFragment_to_addPostFragment)
        val add = activity.waitForFragment<AddPostFragment>()
        // The row count before publishing, so that the empty attempt can be shown to add nothing.
        val posts = server.store.table("community_posts").size

        add.requireView().findViewById<View>(R.id.btnPublish)!!.performClick()
        // Only idle: no answer is expected, so there is no condition to wait for.
        idle()
        assertEquals(posts, server.store.table("community_posts").size)                // empty text is refused

        add.requireView().findViewById<EditText>(R.id.etPostText)!!.setText("Сегодня 15 км в горку")
        add.requireView().findViewById<View>(R.id.btnPublish)!!.performClick()
        waitUntil { server.store.table("community_posts").any { it.str("text") == "Сегодня 15 км в горку" } }
        // last() is the newly published row, so user_id 1 means it was stored for the logged-in
        // user.
        assertEquals(1, server.store.table("community_posts").last().int("user_id"))
        activity.waitForFragment<CommunityV2Fragment>()                                // back on the feed
    }

    @Test
    fun anOwnPostIsEditedFromItsMenu() {
        val activity = launchCommunityTab()
        val community = activity.waitForFragment<CommunityV2Fragment>()
        val list = community.requireView().findViewById<RecyclerView>(R.id.rvContentItems)!!
        waitUntil { list.showsItem("Новые кроссовки") }
        list.itemView("Новые кроссовки")!!.findViewById<View>(R.id.btnPostMore)!!.performClick()
        community.popupContentItemBinding.btnEdit.performClick()

        val edit = activity.waitForFragment<EditPostFragment>()
        val text = edit.requireView().findViewById<EditText>(R.id.etPostText)!!
        // The current text is loaded after the screen opens, so the test waits for it before
        // replacing it.
        waitUntil { text.text.toString() == "Новые кроссовки прошли первые 50 км." }
        text.setText("Новые кроссовки прошли первые 100 км.")
        edit.requireView().findViewById<View>(R.id.btnUpdate)!!.performClick()
        // Post 3 is "Новые кроссовки", the user's own post.
        waitUntil { server.store.table("community_posts").first { it.int("post_id") == 3 }.str("text") == "Новые кроссовки прошли первые 100 км." }
        // The feed fragment is looked up again after returning instead of reusing the earlier
        // reference.
        val feed = activity.waitForFragment<CommunityV2Fragment>().requireView().findViewById<RecyclerView>(R.id.rvContentItems)!!
        waitUntil { feed.showsItem("первые 100 км") }
    }
}
