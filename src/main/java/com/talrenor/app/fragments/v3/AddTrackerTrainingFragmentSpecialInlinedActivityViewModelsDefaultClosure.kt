/*
 * Calls requireActivity on each invoke, so invoking it while the fragment has no activity throws
 * IllegalStateException.
 */
package com.talrenor.app.fragments.v3

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Returns the [ViewModelStore] of the fragment's activity.
 */
class AddTrackerTrainingFragmentSpecialInlinedActivityViewModelsDefaultClosure(val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
