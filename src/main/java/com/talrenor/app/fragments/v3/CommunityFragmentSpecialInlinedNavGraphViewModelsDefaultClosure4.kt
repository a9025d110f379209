package com.talrenor.app.fragments.v3

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry

/**
 * Returns the default [ViewModelProvider.Factory] of the lazily resolved
 * navigation graph back stack entry.
 */
class CommunityFragmentSpecialInlinedNavGraphViewModelsDefaultClosure4(
    private val backStackEntryDelegate: kotlin.Lazy<NavBackStackEntry>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The factory comes from the navigation graph's back stack entry, not from the fragment.
        val backStackEntry = backStackEntryDelegate.value
        return backStackEntry.defaultViewModelProviderFactory
    }
}
