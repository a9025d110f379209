/*
 * Finds a navigation graph's back stack entry by its id through the fragment's nav controller, at
 * call time.
 */
package com.talrenor.app.fragments.tracker

import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController

class TrackerStatisticsFragmentSpecialInlinedNavGraphViewModelsDefaultClosure(
    private val fragment: Fragment,
    private val navGraphId: Int
) : () -> NavBackStackEntry {
    override fun invoke(): NavBackStackEntry {
        val navController = fragment.findNavController()
        // Throws IllegalArgumentException if no entry with this id is on the back stack.
        return navController.getBackStackEntry(navGraphId)
    }
}
