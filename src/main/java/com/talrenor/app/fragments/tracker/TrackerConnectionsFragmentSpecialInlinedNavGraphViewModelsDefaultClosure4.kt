/*
 * Returns the default view model factory of a lazily resolved back stack entry, so view models
 * scoped to that entry use it.
 */
package com.talrenor.app.fragments.tracker

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry

class TrackerConnectionsFragmentSpecialInlinedNavGraphViewModelsDefaultClosure4(
    private val backStackEntry: Lazy<NavBackStackEntry>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = backStackEntry.value.defaultViewModelProviderFactory
}
