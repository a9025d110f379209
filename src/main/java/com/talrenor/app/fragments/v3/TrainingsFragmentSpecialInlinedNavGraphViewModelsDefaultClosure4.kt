/*
 * Returns the default ViewModelProvider.Factory of the lazily resolved back-stack entry, so view
 * models are built with that entry's factory.
 */
package com.talrenor.app.fragments.v3

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry

class TrainingsFragmentSpecialInlinedNavGraphViewModelsDefaultClosure4(
    private val backStackEntryDelegate: Lazy<NavBackStackEntry>
) : () -> ViewModelProvider.Factory {

    override operator fun invoke(): ViewModelProvider.Factory =
        backStackEntryDelegate.value.defaultViewModelProviderFactory
}
