/*
 * Supplies the activity's default ViewModelProvider.Factory through requireActivity, which throws
 * IllegalStateException if invoked while the fragment is detached.
 */
package com.talrenor.app.fragments.v3

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class AddTrackerTrainingFragmentSpecialInlinedActivityViewModelsDefaultClosure3(val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
