/*
 * Tests post actions in the community feed with user 1 logged in: a like that is stored together
 * with a notification for the post's author, deleting a post through its menu and a confirmation
 * dialog, and a complaint that is refused with empty text and, once filled, names the post.
 * openFeed is the shared set-up and waits for the first seeded post before each test acts.
 */
package com.talrenor.app.community

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.R
import com.talrenor.app.fragments.community.v2.CommunityV2Fragment
import com.talrenor.app.fragments.tracker.SendComplaintFragment
import com.talrenor.app.server.BackendServer
import com.talrenor.app.server.int
import com.talrenor.app.server.obj
import com.talrenor.app.server.str
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Like, delete and complain about posts in a feed. */
@RunWith(RobolectricTestRunner::class)
class PostActionsTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = communityBackend()
    }

    @After
    fun stop() = server.stop()

    /**
     * Returns the fragment too, because the post menu's buttons are reached through its
     * popupContentItemBinding rather than through the list.
     */
    private fun openFeed(): Pair<CommunityV2Fragment, RecyclerView> {
        val fragment = launchCommunityTab().waitForFragment<CommunityV2Fragment>()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rvContentItems)!!
        waitUntil { list.showsItem("Пробежал первый полумарафон") }
        return fragment to list
    }

    @Test
    fun aLikeIsSentAndCountedAndADeletedPostLeavesTheList() {
        val (fragment, list) = openFeed()

        list.itemView("Пробежал первый полумарафон")!!.findViewById<View>(R.id.llPostLikes)!!.performClick()
        // The notification below is asserted without a wait, right after the like row appears.
        waitUntil { server.store.table("community_likes").any { it.int("id") == 1 && it.int("user_id") == 1 } }
        // the author is told about the like
        assertTrue(server.store.table("notifications").any { it.int("user_id") == 2 && it.str("type") == "community_post" })

        list.itemView("Новые кроссовки")!!.findViewById<View>(R.id.btnPostMore)!!.performClick()
        // Delete only asks; the positive button of the latest AlertDialog confirms it.
        fragment.popupContentItemBinding.btnDelete.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // A deleted post stays in the table with status "deleted"; post 3 is the one shown as
        // "Новые кроссовки".
        waitUntil { server.store.table("community_posts").first { it.int("post_id") == 3 }.str("status") == "deleted" }
        // The second wait checks that the feed itself drops the item, not only the server.
        waitUntil { !list.showsItem("Новые кроссовки") }
    }

    @Test
    fun aComplaintNamesThePostAndNeedsAText() {
        val (fragment, list) = openFeed()
        list.itemView("Пробежал первый полумарафон")!!.findViewById<View>(R.id.btnPostMore)!!.performClick()
        // The menu of another user's post hides delete, while the user's own post in the first
        // test offers it.
        assertEquals(View.GONE, fragment.popupContentItemBinding.btnDelete.visibility)   // not the user's post
        fragment.popupContentItemBinding.btnComplaint.performClick()
        val complaint = shownAfter(fragment) as SendComplaintFragment

        complaint.requireView().findViewById<View>(R.id.btnSendComplaint)!!.performClick()
        // idle rather than waitUntil: no answer is expected, so the looper is only drained before
        // checking that the table is still empty.
        idle()
        assertTrue(server.store.table("community_complaints").isEmpty())              // empty text: nothing sent

        complaint.requireView().findViewById<EditText>(R.id.etComplaintText)!!.setText("Спам")
        complaint.requireView().findViewById<View>(R.id.btnSendComplaint)!!.performClick()
        waitUntil { server.store.table("community_complaints").isNotEmpty() }
        // single() also confirms that the earlier empty attempt left no row behind.
        val entity = server.store.table("community_complaints").single().obj("entity")!!
        assertEquals("community_post", entity.str("type"))
        assertEquals(1, entity.int("id"))
    }
}
