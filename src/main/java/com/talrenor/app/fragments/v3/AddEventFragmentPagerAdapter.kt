/*
 * ViewPager2 adapter with four fixed pages for adding events to a given day. Each page gets the
 * same dayDate argument and the same listener. The init block also sets the listener on fragments
 * the FragmentManager already holds, such as ones restored after recreation. Those are not built
 * through createFragment. The listener is a plain property and is not saved in their arguments.
 */
package com.talrenor.app.fragments.v3

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import java.util.Date

class AddEventFragmentPagerAdapter(
    fm: FragmentManager,
    lifecycle: Lifecycle,
    val dayDate: Date?,
    val onEventAddedListener: OnEventAddedListener?
) : FragmentStateAdapter(fm, lifecycle) {

    /**
     * Checks every fragment in the manager, not only this adapter's pages; types not listed are
     * left alone.
     */
    init {
        fm.fragments.forEach { fragment ->
            when (fragment) {
                is AddPlannedTrainingFragment -> fragment.onEventAddedListener = onEventAddedListener
                is AddTrackerTrainingFragment -> fragment.onEventAddedListener = onEventAddedListener
                is AddUserDayNoteFragment -> fragment.onEventAddedListener = onEventAddedListener
                is AddUserEventFragment -> fragment.onEventAddedListener = onEventAddedListener
            }
        }
    }

    /**
     * Fixed at four pages: positions 0, 1 and 2 map to their own branches, and any other position
     * falls to else.
     */
    override fun getItemCount(): Int = 4

    override fun createFragment(position: Int): Fragment {
        return when(position) {
            0 -> {
                AddPlannedTrainingFragment().apply {
                    this.onEventAddedListener = this@AddEventFragmentPagerAdapter.onEventAddedListener
                    this.arguments = Bundle().apply {
                        // dayDate may be null; the page then receives null under "dayDate".
                        putSerializable("dayDate", dayDate)
                    }
                }
            }
            1 -> {
                AddTrackerTrainingFragment().apply {
                    this.onEventAddedListener = this@AddEventFragmentPagerAdapter.onEventAddedListener
                    this.arguments = Bundle().apply {
                        putSerializable("dayDate", dayDate)
                    }
                }
            }
            2 -> {
                AddUserDayNoteFragment().apply {
                    this.onEventAddedListener = this@AddEventFragmentPagerAdapter.onEventAddedListener
                    this.arguments = Bundle().apply {
                        putSerializable("dayDate", dayDate)
                    }
                }
            }
            else -> {
                AddUserEventFragment().apply {
                    this.onEventAddedListener = this@AddEventFragmentPagerAdapter.onEventAddedListener
                    this.arguments = Bundle().apply {
                        putSerializable("dayDate", dayDate)
                    }
                }
            }
        }
    }
}
