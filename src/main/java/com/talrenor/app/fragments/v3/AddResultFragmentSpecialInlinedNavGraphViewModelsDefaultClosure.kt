package com.talrenor.app.fragments.v3

import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController

/**
 * Returns the back stack entry of the nav graph whose id is [navGraphId].
 */
class AddResultFragmentSpecialInlinedNavGraphViewModelsDefaultClosure(val fragment: Fragment, val navGraphId: Int) :
    () -> NavBackStackEntry {
    /**
     * Throws IllegalArgumentException when no entry with navGraphId is on the back stack.
     */
    override fun invoke(): NavBackStackEntry {
        return fragment.findNavController().getBackStackEntry(navGraphId)
    }
}
