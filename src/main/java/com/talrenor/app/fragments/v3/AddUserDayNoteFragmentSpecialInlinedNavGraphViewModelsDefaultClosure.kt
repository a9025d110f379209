package com.talrenor.app.fragments.v3

import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController

/**
 * Looks up the [NavBackStackEntry] of the nav graph [navGraphId]
 * for the [AddUserDayNoteFragment] view model.
 */
class AddUserDayNoteFragmentSpecialInlinedNavGraphViewModelsDefaultClosure(
    private val fragment: Fragment,
    private val navGraphId: Int
) : kotlin.Function0<NavBackStackEntry> {

    override fun invoke(): NavBackStackEntry {
        // Throws if the fragment has no NavController or if graph navGraphId is not on the back
        // stack.
        return fragment.findNavController().getBackStackEntry(navGraphId)
    }
}
