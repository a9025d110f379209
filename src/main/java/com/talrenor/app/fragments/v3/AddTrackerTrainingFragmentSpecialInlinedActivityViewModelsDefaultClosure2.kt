package com.talrenor.app.fragments.v3

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Returns the extras from [extrasProducer] if it gives any, otherwise the
 * default creation extras of the fragment's activity.
 */
class AddTrackerTrainingFragmentSpecialInlinedActivityViewModelsDefaultClosure2(val extrasProducer: (() -> CreationExtras)?,
                                                        val fragment: Fragment) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val extras: CreationExtras? = extrasProducer?.invoke()
        // requireActivity runs only in the fallback, so a producer that returns extras works even
        // without an attached activity.
        return extras ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
