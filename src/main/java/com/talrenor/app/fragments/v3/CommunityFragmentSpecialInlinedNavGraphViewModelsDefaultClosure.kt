package com.talrenor.app.fragments.v3

import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController

/**
 * Returns the back stack entry of the navigation graph with the given id.
 */
class CommunityFragmentSpecialInlinedNavGraphViewModelsDefaultClosure(
    private val thisNavGraphViewModels: Fragment,
    private val navGraphId: Int
) : () -> NavBackStackEntry {
    /**
     * Navigation's getBackStackEntry throws IllegalArgumentException if navGraphId is not
     * currently on the back stack.
     */
    override fun invoke(): NavBackStackEntry {
        return thisNavGraphViewModels.findNavController().getBackStackEntry(navGraphId)
    }
}
