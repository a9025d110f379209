/*
 * Opens stories from the community screen's strip and follows them in ReelsActivity. tapStory
 * waits for a four-item strip nested in the community content list, taps one entry by name and
 * returns the intent that was started. openReels builds ReelsActivity from that intent, and pager
 * and page reach the ViewPager2 host fragment and its page fragments by tag. The tests cover
 * playback, the view being recorded, the progress bar after five seconds of looper time, the
 * result passed back to the community screen, and pausing on page change.
 */
package com.talrenor.app.reels

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.VideoView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.talrenor.app.R
import com.talrenor.app.activities.v3.MainTabActivity
import com.talrenor.app.community.communityBackend
import com.talrenor.app.community.itemView
import com.talrenor.app.community.launchCommunityTab
import com.talrenor.app.community.waitForFragment
import com.talrenor.app.community.waitUntil
import com.talrenor.app.fragments.community.v2.CommunityV2Fragment
import com.talrenor.app.server.BackendServer
import com.talrenor.app.server.int
import com.talrenor.app.viewmodels.community.v2.CommunityLoadingStateViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVideoView
import java.time.Duration

/** The stories strip of the community screen opens a story in the reels pager. */
@RunWith(RobolectricTestRunner::class)
class StoriesTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = communityBackend()
    }

    @After
    fun stop() = server.stop()

    /** Taps [name]'s story in the community screen's strip (create tile, Вера's newest story, Борис's, "more" tile). */
    private fun tapStory(activity: MainTabActivity, name: String): Intent {
        val list = activity.waitForFragment<CommunityV2Fragment>().requireView().findViewById<RecyclerView>(R.id.rvContentItems)!!
        var strip: RecyclerView? = null
        waitUntil {
            // The strip is a RecyclerView nested inside one of the content rows. Each laid-out
            // child is searched for rvReels, and the first match is used.
            strip = (0 until list.childCount).firstNotNullOfOrNull { list.getChildAt(it).findViewById(R.id.rvReels) }
            strip?.adapter?.itemCount == 4
        }
        strip!!.itemView(name)!!.findViewById<View>(R.id.cvStoryItem)!!.performClick()
        return shadowOf(activity).nextStartedActivityForResult.intent
    }

    private fun openReels(intent: Intent): ReelsActivity =
        Robolectric.buildActivity(ReelsActivity::class.java, intent).also { synchronized(server.store) { it.setup() } }.get()

    private fun ReelsActivity.pager(): Fragment =
        (supportFragmentManager.findFragmentById(R.id.reels_nav_host_fragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!

    private fun ReelsActivity.page(n: Int): View {
        var page: View? = null
        // Page fragments are found by the "f" plus id tag ViewPager2 gives them. They may not
        // exist until the pager lays them out, hence the wait.
        waitUntil { page = pager().childFragmentManager.findFragmentByTag("f$n")?.view; page != null }
        return page!!
    }

    @Test
    fun aStoryTappedInTheStripPlaysItsSnapAndClosesBackAsViewed() {
        val activity = launchCommunityTab()
        val intent = tapStory(activity, "Вера Кузнецова")
        // The tapped story's position travels in the "index" extra. A value of -1 would mean the
        // extra was missing.
        assertEquals(0, intent.getIntExtra("index", -1))
        val reels = openReels(intent)
        val page = reels.page(0)
        assertEquals("Вера Кузнецова", page.findViewById<TextView>(R.id.tvUserName)!!.text.toString().trim())
        val video = page.findViewById<VideoView>(R.id.vvSnapVideo)!!
        assertEquals(View.VISIBLE, video.visibility)
        assertTrue(shadowOf(video).videoPath.endsWith("reel_2.mp4"))

        // the player is ready: the snap's bar runs its 5 s and the story is fetched (so viewed)
        shadowOf(video).onPreparedListener.onPrepared(null)
        waitUntil { server.store.table("reel_views").any { it.int("reel_id") == 2 && it.int("user_id") == 1 } }
        // Advancing the main looper by five seconds lets the first bar reach its max without
        // waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        val bar = page.findViewById<ViewGroup>(R.id.stProgressView)!!.getChildAt(0) as ProgressBar
        assertEquals(bar.max, bar.progress)
        assertFalse(reels.isFinishing) // a reel's single snap doesn't close it

        page.findViewById<View>(R.id.btnClose)!!.performClick()
        assertTrue(reels.isFinishing)
        // The reels screen's result code and intent are forwarded to the community activity. This
        // is how the community screen learns which story was viewed.
        shadowOf(activity).receiveResult(intent, shadowOf(reels).resultCode, shadowOf(reels).resultIntent)
        val community = activity.waitForFragment<CommunityV2Fragment>()
        // Scoping the provider to the communityFragment back-stack entry returns the instance
        // stored for that entry, rather than creating a new one.
        val vm = ViewModelProvider(community.findNavController().getBackStackEntry(R.id.communityFragment))[CommunityLoadingStateViewModel::class.java]
        val stories = vm.communityLoadingStateMachineItems.first { it.skeleton.type == "reels" }.stories!!.stories
        assertEquals(listOf(1 to false, 2 to true), stories.map { it.id to it.viewed }) // the viewed one goes last
    }

    @Test
    fun pagingToTheNextStoryPausesThisOneAndStartsThatOne() {
        val reels = openReels(tapStory(launchCommunityTab(), "Вера Кузнецова"))
        val first = reels.page(0).findViewById<VideoView>(R.id.vvSnapVideo)!!
        // Waiting for START on the first page before paging makes the later PAUSE assertion
        // meaningful.
        waitUntil { shadowOf(first).currentVideoState == ShadowVideoView.START }

        reels.pager().requireView().findViewById<ViewPager2>(R.id.viewPager)!!.currentItem = 1 // Борис's story
        val next = reels.page(1).findViewById<VideoView>(R.id.vvSnapVideo)!!
        // Both the path and the START state are checked, because the page can exist before its
        // video is set.
        waitUntil { shadowOf(next).videoPath?.endsWith("reel_1.mp4") == true && shadowOf(next).currentVideoState == ShadowVideoView.START }
        assertEquals(ShadowVideoView.PAUSE, shadowOf(first).currentVideoState)
    }
}
