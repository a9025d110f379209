/*
 * Supplies creation extras: the producer's result when a producer is given, otherwise the default
 * extras of the lazily resolved back stack entry.
 */
package com.talrenor.app.fragments.v3

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavBackStackEntry
import kotlin.Lazy

class AddPlannedTrainingFragmentSpecialInlinedNavGraphViewModelsDefaultClosure3(private val extrasProducer: (() -> CreationExtras)?, private val backStackEntry: Lazy<NavBackStackEntry>) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: backStackEntry.value.defaultViewModelCreationExtras
    }
}
