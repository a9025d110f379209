package com.talrenor.app.fragments.v3

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavBackStackEntry

/**
 * Returns the [CreationExtras] for a navigation graph scoped ViewModel.
 */
class CommunityFragmentSpecialInlinedNavGraphViewModelsDefaultClosure3(
    private val extrasProducer: (() -> CreationExtras)?,
    private val backStackEntryDelegate: kotlin.Lazy<NavBackStackEntry>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Kept as a lambda so the back stack entry is resolved only when no producer is given or
        // it returns null.
        val backStackEntryWithDefaultExtras =
            { backStackEntryDelegate.value.defaultViewModelCreationExtras }

        // If a custom producer is specified, use that when attempting to get the default
        // CreationExtras, falling back to the default of the backStack entry.
        // If no custom producer is specified, this just returns the default of the backStack entry.
        return extrasProducer?.invoke() ?: backStackEntryWithDefaultExtras()
    }
}
