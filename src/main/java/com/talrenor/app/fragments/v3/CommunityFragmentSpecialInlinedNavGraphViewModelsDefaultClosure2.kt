package com.talrenor.app.fragments.v3

import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavBackStackEntry

/**
 * Returns the [ViewModelStore] of the lazily resolved navigation graph back stack entry.
 */
class CommunityFragmentSpecialInlinedNavGraphViewModelsDefaultClosure2(
    private val backStackEntryDelegate: kotlin.Lazy<NavBackStackEntry>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Reading the lazy value resolves the entry on first use, so the graph must be on the back
        // stack by then.
        val backStackEntry = backStackEntryDelegate.value
        return backStackEntry.viewModelStore
    }
}
