/*
 * Feeds a ViewPager2 one ReelFragment per story. Each page gets its story through its arguments
 * and the shared delegate by direct assignment.
 */
package com.talrenor.app.reels

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.talrenor.app.stories.StoriesDelegate
import com.talrenor.app.stories.models.Stories
import com.talrenor.app.stories.models.Story

class ReelsActivityPagerAdapter(
    fm: FragmentManager,
    lifecycle: Lifecycle,
    val storiesDelegate: StoriesDelegate,
    val stories: Stories?
) : FragmentStateAdapter(fm, lifecycle) {
    /**
     * A null Stories object gives an empty pager.
     */
    override fun getItemCount(): Int = stories?.count ?: 0

    override fun createFragment(position: Int): Fragment {
        val story = stories?.stories?.get(position)
        return ReelFragment().apply {
            storiesDelegate = this@ReelsActivityPagerAdapter.storiesDelegate
            arguments = Bundle().apply {
                putSerializable("story", story)
            }
        }
    }
}
