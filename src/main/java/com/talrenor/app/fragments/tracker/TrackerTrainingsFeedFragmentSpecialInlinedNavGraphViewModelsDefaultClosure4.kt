/*
 * Returns the default ViewModelProvider.Factory of a lazily resolved NavBackStackEntry; the entry
 * is looked up only on the first invoke.
 */
package com.talrenor.app.fragments.tracker

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry

class TrackerTrainingsFeedFragmentSpecialInlinedNavGraphViewModelsDefaultClosure4(
    private val backStackEntryDelegate: Lazy<NavBackStackEntry>
) : () -> ViewModelProvider.Factory {
    override fun invoke() = backStackEntryDelegate.value.defaultViewModelProviderFactory
}
