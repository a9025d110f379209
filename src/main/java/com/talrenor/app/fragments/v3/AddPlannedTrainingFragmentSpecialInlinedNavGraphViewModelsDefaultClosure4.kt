/*
 * Returns the default view-model factory of the lazily held back stack entry. The entry is
 * resolved on the first access of the lazy value.
 */
package com.talrenor.app.fragments.v3

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry
import kotlin.Lazy

class AddPlannedTrainingFragmentSpecialInlinedNavGraphViewModelsDefaultClosure4(private val backStackEntry: Lazy<NavBackStackEntry>) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return backStackEntry.value.defaultViewModelProviderFactory
    }
}
