package com.talrenor.app.fragments.tracker

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

// Pages of the record screen: 0 the map, 1 the metrics (ViewPager2 tags them "f0" and "f1")
class RecordTrainingViewPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        return if (position == 0) RunningTrackFragment() else RunningMetricsFragment()
    }
}
