/*
 * Yields the default ViewModelProvider.Factory of a lazily resolved navigation back stack entry,
 * deferring that lookup until invoke is first called.
 */
package com.talrenor.app.fragments.v3

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry

class EventParticipantsFragmentSpecialInlinedNavGraphViewModelsDefaultClosure4(
    val backStackEntryDelegate: kotlin.Lazy<NavBackStackEntry>
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return backStackEntryDelegate.value.defaultViewModelProviderFactory
    }
}
