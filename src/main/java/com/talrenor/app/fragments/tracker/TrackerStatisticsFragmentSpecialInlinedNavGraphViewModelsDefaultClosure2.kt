/*
 * Returns the view model store of a lazily resolved back stack entry, resolving the entry only on
 * first invoke.
 */
package com.talrenor.app.fragments.tracker

import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavBackStackEntry

class TrackerStatisticsFragmentSpecialInlinedNavGraphViewModelsDefaultClosure2(
    private val backStackEntry: Lazy<NavBackStackEntry>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = backStackEntry.value.viewModelStore
}
