/*
 * Returns the ViewModelStore of the lazily held back stack entry, so view models stored there live
 * as long as that entry.
 */
package com.talrenor.app.fragments.v3

import androidx.lifecycle.ViewModelStore
import kotlin.Lazy
import androidx.navigation.NavBackStackEntry

class AddPlannedTrainingFragmentSpecialInlinedNavGraphViewModelsDefaultClosure2(private val backStackEntry: Lazy<NavBackStackEntry>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return backStackEntry.value.viewModelStore
    }
}
