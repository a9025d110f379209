/*
 * Each call finds the back stack entry for the stored navigation graph id through the fragment's
 * NavController.
 */
package com.talrenor.app.fragments.v3

import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController

class ProfileFragmentSpecialInlinedNavGraphViewModelsDefaultClosure(private val fragment: Fragment,
                                        private val navGraphId: Int): () -> NavBackStackEntry {
    /**
     * getBackStackEntry throws when no entry with this id is on the back stack, so call it only
     * while the graph is shown.
     */
    override fun invoke(): NavBackStackEntry = fragment.findNavController().getBackStackEntry(navGraphId)
}
