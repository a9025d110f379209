/*
 * Exercises reels against the backend from communityBackend, with one extra like added in start.
 * openGrid navigates from the community screen to the reels grid. The watching test starts
 * ReelsActivity from the intent the grid fired, finds the visible ReelFragment inside the pager,
 * and checks likes, comments and paging against the store. The upload test feeds a temporary video
 * file into UploadReelActivity's pick request and waits for a published row.
 */
package com.talrenor.app.reels

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.R
import com.talrenor.app.activities.UploadReelActivity
import com.talrenor.app.community.communityBackend
import com.talrenor.app.community.idle
import com.talrenor.app.community.launchCommunityTab
import com.talrenor.app.community.navigate
import com.talrenor.app.community.waitForFragment
import com.talrenor.app.community.waitUntil
import com.talrenor.app.fragments.SimpleReelsFragment
import com.talrenor.app.fragments.community.v2.CommunityV2Fragment
import com.talrenor.app.server.BackendServer
import com.talrenor.app.server.int
import com.talrenor.app.server.str
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Watch reels (like, comment), the reels grid, upload a reel. */
@RunWith(RobolectricTestRunner::class)
class ReelsTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        // The extra like is on reel 2 by user 2. That is why the grid's first item shows 1, and
        // why the test's own like later raises the count to 2.
        server = communityBackend()
        // Вера's reel (the newest) has a like of Борис
        server.store.table("reel_likes").add(com.google.gson.JsonParser.parseString("""{"reel_id":2,"user_id":2}""").asJsonObject)
    }

    @After
    fun stop() = server.stop()

    /** The grid opened from the community screen, newest reel first. */
    private fun openGrid(): Pair<SimpleReelsFragment, RecyclerView> {
        val activity = launchCommunityTab()
        navigate(activity.waitForFragment<CommunityV2Fragment>(), R.id.action_communityFragment_to_simpleReelsFragment)
        val grid = activity.waitForFragment<SimpleReelsFragment>()
        val list = grid.requireView().findViewById<RecyclerView>(R.id.rvReels)!!
        // Both conditions are needed: itemCount alone does not mean the rows are attached, and
        // getChildAt in the tests would then return null.
        waitUntil { list.adapter!!.itemCount == 2 && list.childCount == 2 }
        return grid to list
    }

    @Test
    fun gridShowsTheReelsWithTheirLikes() {
        val (_, list) = openGrid()
        assertEquals("1", list.getChildAt(0).findViewById<TextView>(R.id.tvLikesCount)!!.text.toString())
        assertEquals("0", list.getChildAt(1).findViewById<TextView>(R.id.tvLikesCount)!!.text.toString())
    }

    @Test
    fun watchingAReelLikesAndCommentsIt() {
        val (grid, list) = openGrid()
        list.getChildAt(0).findViewById<android.view.View>(R.id.cvReel)!!.performClick()
        // The grid starts the reel screen for a result, so the intent is read from the shadow.
        // ReelsActivity is then built from that same intent so it keeps the grid's extras.
        val intent = shadowOf(grid.requireActivity()).nextStartedActivityForResult.intent
        assertEquals(ReelsActivity::class.java.name, intent.component!!.className)

        val reels = Robolectric.buildActivity(ReelsActivity::class.java, intent)
        // setup runs while holding the store's monitor, so any server code that synchronizes on
        // the same store cannot change it while the activity is created.
        synchronized(server.store) { reels.setup() }
        val host = reels.get().supportFragmentManager.findFragmentById(R.id.reels_nav_host_fragment) as NavHostFragment
        var reel: ReelFragment? = null
        waitUntil {
            val pager = host.childFragmentManager.primaryNavigationFragment
            // Only a ReelFragment whose view exists counts, because the pager can hold fragments
            // that have no created view yet.
            reel = pager?.childFragmentManager?.fragments?.filterIsInstance<ReelFragment>()?.firstOrNull { it.view != null }
            reel != null
        }
        val view = reel!!.requireView()
        assertEquals("Вера Кузнецова", view.findViewById<TextView>(R.id.tvUserName)!!.text.toString().trim())

        view.findViewById<android.view.View>(R.id.btnLike)!!.performClick()
        // Matching user 1 as well as reel 2 keeps the seeded like by user 2 from satisfying this
        // check.
        waitUntil { server.store.table("reel_likes").any { it.int("reel_id") == 2 && it.int("user_id") == 1 } }
        assertEquals("2", view.findViewById<TextView>(R.id.tvLikesCount)!!.text.toString())

        view.findViewById<android.view.View>(R.id.btnComments)!!.performClick()
        view.findViewById<EditText>(R.id.etMessageText)!!.setText("Отличный забег")
        view.findViewById<android.view.View>(R.id.btnSend)!!.performClick()
        waitUntil { server.store.table("reel_comments").any { it.int("reel_id") == 2 && it.str("text") == "Отличный забег" } }
        waitUntil { view.findViewById<TextView>(R.id.tvCommentsCount)!!.text.toString() == "1" }

        // the next page is Борис's reel
        val pager = host.childFragmentManager.primaryNavigationFragment!!
        pager.requireView().findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.viewPager)!!.currentItem = 1
        waitUntil {
            // ViewPager2's fragment adapter tags each page fragment with "f" plus its item id. So
            // "f1" is the page at position 1 when ids equal positions.
            pager.childFragmentManager.findFragmentByTag("f1")?.view?.findViewById<TextView>(R.id.tvUserName)?.text?.trim() == "Борис Смирнов"
        }
    }

    @Test
    fun aPickedVideoIsUploadedAsANewReel() {
        val controller = Robolectric.buildActivity(UploadReelActivity::class.java)
        synchronized(server.store) { controller.setup() }
        val activity = controller.get()
        idle()
        activity.findViewById<android.view.View>(R.id.btnUploadVideo)!!.performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)

        // The file holds 200000 bytes of a repeating 0 to 255 byte pattern. It gives the upload a
        // non-empty body.
        val video = File.createTempFile("reel", ".mp4").apply { deleteOnExit();  writeBytes(ByteArray(200_000) { it.toByte() }) }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(video)))
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The dialog confirmed on the line above is what starts the upload that this store check
        // waits for.
        waitUntil { server.store.table("reels").any { it.int("user_id") == 1 && it.str("status") == "published" } }
        waitUntil { activity.findViewById<android.view.View>(R.id.clUploadedLayout)!!.visibility == android.view.View.VISIBLE }
    }
}
