/*
 * Supplies view model creation extras: the producer's result when there is one, otherwise the back
 * stack entry's defaults.
 */
package com.talrenor.app.fragments.v3

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavBackStackEntry

class AddUserEventFragmentSpecialInlinedNavGraphViewModelsDefaultClosure3(
    private val extrasProducer: (() -> CreationExtras)?,
    private val backStackEntryDelegate: kotlin.Lazy<NavBackStackEntry>
) : kotlin.Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        // The lazy entry is resolved only when extrasProducer is null or returns null.
        return extrasProducer?.invoke()
            ?: backStackEntryDelegate.value.defaultViewModelCreationExtras
    }
}
