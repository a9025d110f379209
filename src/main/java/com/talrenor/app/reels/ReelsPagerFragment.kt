/*
 * Shows a full-screen, horizontally swiped pager of stories, one ReelFragment per story, using the
 * Stories object and starting index taken from the hosting activity's intent. Each page fragment
 * gets this fragment as its StoriesDelegate and ReelActionsListener, so its next, previous, close
 * and loaded-reel callbacks come back here. Scroll callbacks start the visible page's playback
 * once it has fully settled and pause it while it is moving. Stepping past either end of the list
 * finishes the activity through ReelsActivity.setResultAndFinish.
 */
package com.talrenor.app.reels

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.talrenor.app.components.CubeOutTransformer
import com.talrenor.app.databinding.FragmentReelsPagerBinding
import com.talrenor.app.fragments.SimpleRunFragment
import com.talrenor.app.objects.Reel
import com.talrenor.app.stories.StoriesDelegate
import com.talrenor.app.stories.models.Stories

class ReelsPagerFragment : SimpleRunFragment(), StoriesDelegate, ReelActionsListener {
    private lateinit var mainBinding: FragmentReelsPagerBinding
    private var reelsActivity: ReelsActivity? = null

    private var stories: Stories? = null
    private var index = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mainBinding = FragmentReelsPagerBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Null when hosted by another activity, in which case closing, finishing at the ends and
        // updatedReels bookkeeping all do nothing.
        reelsActivity = activity as? ReelsActivity

        val intent = activity?.intent
        val extra = intent?.extras
        stories = extra?.getSerializable("stories") as? Stories
        // Falls back to 0 when there are no extras or no "index" key.
        index = extra?.getInt("index", 0) ?: 0


        val viewPager = mainBinding.viewPager
        viewPager.adapter = ReelsFragmentPagerAdapter(childFragmentManager, lifecycle)
        // Keeps a page alive for every story when the count is known, and falls back to 3
        // otherwise.
        viewPager.offscreenPageLimit = stories?.count ?: 3
        viewPager.setPageTransformer(CubeOutTransformer())
        viewPager.registerOnPageChangeCallback(onPageChangeCallback)
        // Jumps without animation so the pager opens directly on the requested story.
        viewPager.setCurrentItem(index, false)
    }

    override fun onComplete() {
    }

    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        // Fires repeatedly during a swipe, so index follows the left-hand page of the drag rather
        // than only the settled page.
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            index = position
            activity?.intent?.extras?.putInt("index", index)
            // FragmentStateAdapter tags each page fragment "f" plus its item id, and the default
            // item id is the position, so this finds the fragment for this position.
            val fragment = childFragmentManager.findFragmentByTag("f$position")
            if (fragment is ReelFragment) {
                // Zero offset means the page is fully settled. For example, dragging from page 2
                // toward 3 gives position 2 and offset 0.4, so page 2 pauses; once it lands on 3
                // with offset 0, page 3 starts.
                if (positionOffset == 0f && positionOffsetPixels == 0)
                    fragment.start()
                else
                    fragment.pause()
            }
        }
    }

    override fun onCommentsButtonTap(reel: Reel) {
    }

    override fun onReelGetted(reel: Reel) {
        // Removes any earlier copy with the same reel_id and then appends the new reel, so each
        // reel appears at most once in the list.
        reelsActivity?.updatedReels?.let { // update
            val updatedReel = it.firstOrNull { rl -> rl.reel_id == reel.reel_id }
            if (updatedReel != null)
                reelsActivity?.updatedReels?.remove(updatedReel)
        }
        reelsActivity?.updatedReels?.add(reel)
    }

    override fun onNext() {
        setViewPagerItemOnNext()
    }

    override fun onPrev() {
        setViewPagerItemOnPrev()
    }

    override fun close() {
        reelsActivity?.setResultAndFinish()
    }

    private fun setViewPagerItemOnNext() {
        index = this.mainBinding.viewPager.currentItem + 1
        val storiesCount = stories?.count
        // With 5 stories and item 4 showing, index becomes 5, so the activity finishes instead of
        // moving. When stories is null, no end check is made.
        if (storiesCount != null && index == storiesCount) {
            reelsActivity?.setResultAndFinish()
            return
        }
        this.mainBinding.viewPager.setCurrentItem(index, true)
    }

    private fun setViewPagerItemOnPrev() {
        index = this.mainBinding.viewPager.currentItem - 1
        // Going back from item 0 gives -1, which finishes the activity.
        if (index == -1) {
            reelsActivity?.setResultAndFinish()
            return
        }
        this.mainBinding.viewPager.setCurrentItem(index, true)
    }

    inner class ReelsFragmentPagerAdapter(
        fm: FragmentManager,
        lifecycle: Lifecycle
    ) : FragmentStateAdapter(fm, lifecycle) {

        override fun getItemCount(): Int {
            // An empty pager results when no stories were passed.
            return stories?.count ?: 0
        }

        override fun createFragment(position: Int): Fragment {
            // The story is null when stories or its list is null, and that null is put into the
            // arguments unchanged.
            val story = stories?.stories?.get(position)
            val fragment = ReelFragment()
            fragment.storiesDelegate = this@ReelsPagerFragment
            fragment.reelActionsListener = this@ReelsPagerFragment
            val args = Bundle()
            args.putSerializable("story", story)
            fragment.arguments = args

            return fragment
        }
    }

    companion object {
        const val REELS_GETTED_RESULT_LISTENER = "reelsGettedResultKey"
    }
}
