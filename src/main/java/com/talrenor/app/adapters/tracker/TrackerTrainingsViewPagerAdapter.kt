/*
 * Supplies three fixed pages and gives each one the shared click listener. FragmentStateAdapter
 * brings back its fragments after recreation without calling createFragment. Restored fragments
 * are new instances that don't keep their listener field, so init hands the listener to every page
 * fragment already in the manager, and createFragment does the same for new pages.
 */
package com.talrenor.app.adapters.tracker

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.talrenor.app.fragments.tracker.FollowersFragment
import com.talrenor.app.fragments.tracker.MyTrackerTrainingsFragment
import com.talrenor.app.fragments.tracker.TrackerTrainingsFeedFragment

/** Pages of the trainings screen: 0 feed, 1 followers, 2 my trainings; each page reports its card clicks to [trackerTrainingClickListener]. */
class TrackerTrainingsViewPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val trackerTrainingClickListener: TrackerTrainingItemAdapter.TrackerTrainingClickListener,
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    init {
        // Covers pages restored from saved state, which never pass through createFragment.
        fragmentManager.fragments.forEach { fragment ->
            when (fragment) {
                is TrackerTrainingsFeedFragment -> fragment.trackerTrainingClickListener = trackerTrainingClickListener
                is FollowersFragment -> fragment.trackerTrainingClickListener = trackerTrainingClickListener
                is MyTrackerTrainingsFragment -> fragment.trackerTrainingClickListener = trackerTrainingClickListener
            }
        }
    }

    override fun getItemCount(): Int = 3

    /**
     * Positions outside 0 and 1 all fall to the last branch; with getItemCount at 3, that means
     * only position 2.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> TrackerTrainingsFeedFragment().also { it.trackerTrainingClickListener = trackerTrainingClickListener }
        1 -> FollowersFragment().also { it.trackerTrainingClickListener = trackerTrainingClickListener }
        else -> MyTrackerTrainingsFragment().also { it.trackerTrainingClickListener = trackerTrainingClickListener }
    }
}
