/*
 * Returns the back stack entry's default ViewModel factory, resolving the lazy entry on the first
 * call.
 */
package com.talrenor.app.fragments.tracker

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry

class MyTrackerTrainingsFragmentSpecialInlinedNavGraphViewModelsDefaultClosure4(
        private val backStackEntry: Lazy<NavBackStackEntry>
) : () -> ViewModelProvider.Factory {
    override fun invoke() = backStackEntry.value.defaultViewModelProviderFactory
}
