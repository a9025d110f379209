/*
 * Returns the view-model store of a lazily resolved back-stack entry, so view models share that
 * graph's scope.
 */
package com.talrenor.app.fragments.v3

import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavBackStackEntry

class ProfileSettingsFragmentSpecialInlinedNavGraphViewModelsDefaultClosure2(
    private val backStackEntryDelegate: Lazy<NavBackStackEntry>,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Reading value resolves the entry on the first call.
        return backStackEntryDelegate.value.viewModelStore
    }
}
