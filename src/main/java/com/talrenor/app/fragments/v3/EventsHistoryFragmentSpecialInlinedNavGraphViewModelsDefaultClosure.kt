/*
 * Gives the back-stack entry of the navigation graph navGraphId from the fragment's NavController,
 * which throws if that graph is not on the back stack.
 */
package com.talrenor.app.fragments.v3

import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController

class EventsHistoryFragmentSpecialInlinedNavGraphViewModelsDefaultClosure(
    private val fragment: Fragment,
    private val navGraphId: Int
) : Function0<NavBackStackEntry> {
    override fun invoke(): NavBackStackEntry {
        return fragment.findNavController().getBackStackEntry(navGraphId)
    }
}
