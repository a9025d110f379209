/*
 * Resolves, on every call, the back stack entry for navGraphId through the fragment's
 * NavController.
 */
package com.talrenor.app.fragments.simplaplus

import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController

class MyProductFeedFragmentSpecialInlinedNavGraphViewModelsDefaultClosure(
    private val fragment: Fragment,
    private val navGraphId: Int
) : Function0<NavBackStackEntry> {

    override fun invoke(): NavBackStackEntry {
        val navController = fragment.findNavController()
        // Navigation throws IllegalArgumentException when no destination with this id is on the
        // back stack.
        return navController.getBackStackEntry(navGraphId)
    }
}
