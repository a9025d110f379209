/*
 * Finds the back-stack entry for the given navigation graph id through the fragment's
 * NavController. If that graph is not on the back stack, getBackStackEntry throws.
 */
package com.talrenor.app.fragments.community.v2

import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController
import kotlin.jvm.functions.Function0

class CommunityItemsFragmentSpecialInlinedNavGraphViewModelsDefaultClosure(
    private val fragment: Fragment,
    private val navGraphId: Int,
) : Function0<NavBackStackEntry> {
    override fun invoke(): NavBackStackEntry {
        return fragment.findNavController().getBackStackEntry(navGraphId)
    }
}
