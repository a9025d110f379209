/*
 * Returns the ViewModelStore of a lazily resolved back-stack entry, so the ViewModels kept there
 * live as long as that entry.
 */
package com.talrenor.app.fragments.tracker

import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavBackStackEntry

class TrainingCommentsFragmentSpecialInlinedNavGraphViewModelsDefaultClosure2(private val backStackEntryDelegate: Lazy<NavBackStackEntry>) :
    () -> ViewModelStore {
    override fun invoke() = backStackEntryDelegate.value.viewModelStore
}
