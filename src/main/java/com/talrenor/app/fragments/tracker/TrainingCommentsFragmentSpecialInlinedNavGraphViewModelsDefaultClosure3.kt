/*
 * Supplies CreationExtras for a ViewModel lookup: the caller's producer wins when it exists and
 * returns non-null, otherwise the lazily resolved entry's default extras are used.
 */
package com.talrenor.app.fragments.tracker

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavBackStackEntry

class TrainingCommentsFragmentSpecialInlinedNavGraphViewModelsDefaultClosure3(
    private val extrasProducer: (() -> CreationExtras?)?, private val backStackEntryDelegate: Lazy<NavBackStackEntry>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: backStackEntryDelegate.value.defaultViewModelCreationExtras
    }
}
