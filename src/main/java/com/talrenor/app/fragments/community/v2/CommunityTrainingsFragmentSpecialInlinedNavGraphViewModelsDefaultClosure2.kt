/*
 * Supplies the ViewModelStore of a lazily resolved back stack entry, which scopes view models to
 * that navigation entry.
 */
package com.talrenor.app.fragments.community.v2

import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavBackStackEntry

class CommunityTrainingsFragmentSpecialInlinedNavGraphViewModelsDefaultClosure2(private val backStackEntryDelegate: Lazy<NavBackStackEntry>) : () -> ViewModelStore {
    /**
     * The entry is resolved on the first read of value.
     */
    override fun invoke(): ViewModelStore = backStackEntryDelegate.value.viewModelStore
}
