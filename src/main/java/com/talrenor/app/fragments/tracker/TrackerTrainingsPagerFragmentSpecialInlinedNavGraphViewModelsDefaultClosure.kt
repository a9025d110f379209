/*
 * Finds the back-stack entry of the given navigation graph through the fragment's NavController;
 * getBackStackEntry throws IllegalArgumentException when that graph is not on the back stack.
 */
package com.talrenor.app.fragments.tracker

import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController

class TrackerTrainingsPagerFragmentSpecialInlinedNavGraphViewModelsDefaultClosure(
    private val fragment: Fragment, private val navGraphId: Int
) : () -> NavBackStackEntry {
    override fun invoke() = fragment.findNavController().getBackStackEntry(navGraphId)
}
