/*
 * On each call, looks up the back stack entry for the given navigation graph through the
 * fragment's NavController. This throws IllegalArgumentException when that graph is not on the
 * back stack.
 */
package com.talrenor.app.fragments.tracker

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController

class MyTrackerTrainingsFragmentSpecialInlinedNavGraphViewModelsDefaultClosure(
        private val fragment: Fragment,
        @IdRes private val navGraphId: Int
) : () -> NavBackStackEntry {
    override fun invoke(): NavBackStackEntry {
        val navController = fragment.findNavController()
        return navController.getBackStackEntry(navGraphId)
    }
}
