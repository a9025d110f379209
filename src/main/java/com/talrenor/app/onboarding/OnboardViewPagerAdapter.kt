/*
 * Gives ViewPager2 one page fragment per onboarding entry and copies that entry's image URL, title
 * and text into the fragment's arguments.
 */
package com.talrenor.app.onboarding

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import java.util.ArrayList

class OnboardViewPagerAdapter(fm: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fm, lifecycle) {
    var onboard: ArrayList<OnboardEntry> = ArrayList()
        set(value) {
            field = value
            // Replacing the list tells the pager to rebuild its pages from the new entries.
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return onboard.size
    }

    override fun createFragment(position: Int): Fragment {
        val fragment = OnboardPageFragment()
        // The position is always in the range 0 until onboard.size, because getItemCount returns
        // that size.
        val page = onboard[position]
        val bundle = Bundle()
        bundle.putString("image", page.image?.url)
        bundle.putString("title", page.title)
        bundle.putString("text", page.text)
        // Storing the data as arguments lets the framework recreate the fragment with the same
        // page content.
        fragment.arguments = bundle
        return fragment
    }
}
