/*
 * Tests the comments screen of a feed post: openComments launches the community tab, waits for the
 * seeded post and opens its comments through the post's comments area. One test sends a comment
 * and checks the stored row, the list and a notification for the post's author, user 2. The other
 * marks the posts deleted so that the server refuses the comment, then checks that the text stays
 * in the field.
 */
package com.talrenor.app.community

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.R
import com.talrenor.app.fragments.community.v2.CommunityV2Fragment
import com.talrenor.app.fragments.v3.PostCommentsFragment
import com.talrenor.app.server.BackendServer
import com.talrenor.app.server.int
import com.talrenor.app.server.str
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A post's comments, opened from the feed, and a new comment. */
@RunWith(RobolectricTestRunner::class)
class PostCommentsTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = communityBackend()
    }

    @After
    fun stop() = server.stop()

    private fun openComments(): PostCommentsFragment {
        val activity = launchCommunityTab()
        val community = activity.waitForFragment<CommunityV2Fragment>()
        val feed = community.requireView().findViewById<RecyclerView>(R.id.rvContentItems)!!
        waitUntil { feed.showsItem("Пробежал первый полумарафон") }
        // llPostComments is the area inside the post item whose click opens the comments screen.
        feed.itemView("Пробежал первый полумарафон")!!.findViewById<View>(R.id.llPostComments)!!.performClick()
        return activity.waitForFragment<PostCommentsFragment>()
    }

    @Test
    fun commentsAreShownAndANewOneIsSent() {
        val comments = openComments()
        val list = comments.requireView().findViewById<RecyclerView>(R.id.rvTrainingCommentsList)!!
        waitUntil { list.showsItem("Поздравляю!") }

        comments.requireView().findViewById<EditText>(R.id.etMessageText)!!.setText("Так держать!")
        comments.requireView().findViewById<View>(R.id.btnSend)!!.performClick()
        waitUntil { server.store.table("community_comments").any { it.str("text") == "Так держать!" && it.int("user_id") == 1 } }
        waitUntil { list.showsItem("Так держать!") }
        // Checked without waiting, once the comment already shows in the list.
        assertTrue(server.store.table("notifications").any { it.int("user_id") == 2 && it.str("type") == "community_post_comment" })
    }

    @Test
    fun commentTheServerRefusesStaysInTheField() {
        val comments = openComments()
        // the post is deleted meanwhile: the server answers 404
        server.store.table("community_posts").forEach { it.addProperty("status", "deleted") }
        val field = comments.requireView().findViewById<EditText>(R.id.etMessageText)!!
        field.setText("Так держать!")
        comments.requireView().findViewById<View>(R.id.btnSend)!!.performClick()
        // Waiting for the field to be enabled again keeps the text from being checked before the
        // refusal has been handled.
        waitUntil { field.isEnabled }
        assertEquals("Так держать!", field.text.toString())
    }
}
