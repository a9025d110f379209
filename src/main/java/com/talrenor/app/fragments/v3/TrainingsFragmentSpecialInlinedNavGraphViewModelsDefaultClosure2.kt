/*
 * Returns the ViewModelStore held by the lazily resolved back-stack entry, so view models share
 * that entry's scope.
 */
package com.talrenor.app.fragments.v3

import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavBackStackEntry

class TrainingsFragmentSpecialInlinedNavGraphViewModelsDefaultClosure2(
    private val backStackEntryDelegate: Lazy<NavBackStackEntry>
) : () -> ViewModelStore {

    override operator fun invoke(): ViewModelStore =
        backStackEntryDelegate.value.viewModelStore
}
