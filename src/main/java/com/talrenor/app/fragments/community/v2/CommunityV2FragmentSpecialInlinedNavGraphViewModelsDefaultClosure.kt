/*
 * When invoked, returns the back stack entry for the given nav graph id, looked up through the
 * fragment's NavController.
 */
package com.talrenor.app.fragments.community.v2

import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController

class CommunityV2FragmentSpecialInlinedNavGraphViewModelsDefaultClosure(private val fragment: Fragment, private val navGraphId: Int) : () -> NavBackStackEntry {
    /**
     * The lookup runs on each call and throws if that graph is not on the back stack.
     */
    override fun invoke(): NavBackStackEntry = fragment.findNavController().getBackStackEntry(navGraphId)
}
