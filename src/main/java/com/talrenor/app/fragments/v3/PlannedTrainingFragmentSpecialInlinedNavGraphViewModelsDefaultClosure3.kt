/*
 * Picks the CreationExtras to use when a view model is created, either from an optional producer
 * or from the back stack entry.
 */
package com.talrenor.app.fragments.v3

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavBackStackEntry
import kotlin.Lazy

class PlannedTrainingFragmentSpecialInlinedNavGraphViewModelsDefaultClosure3(private val extrasProducer: (() -> CreationExtras)?,
                                        private val backStackEntryDelegate: Lazy<NavBackStackEntry>) : () -> CreationExtras {
    /**
     * A non-null producer wins and leaves the lazy entry unresolved; with a null producer, the
     * entry's default extras are used.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: backStackEntryDelegate.value.defaultViewModelCreationExtras
}
