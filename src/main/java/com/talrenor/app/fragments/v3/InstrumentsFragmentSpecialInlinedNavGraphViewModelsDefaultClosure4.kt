/*
 * Returns the default view model factory of the lazily resolved back-stack entry, which then
 * builds the graph-scoped view models.
 */
package com.talrenor.app.fragments.v3

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry

class InstrumentsFragmentSpecialInlinedNavGraphViewModelsDefaultClosure4(
    private val backStackEntry: Lazy<NavBackStackEntry>
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return backStackEntry.value.defaultViewModelProviderFactory
    }
}
