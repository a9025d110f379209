/*
 * Supplies the default ViewModelProvider.Factory of a lazily resolved back stack entry, used for
 * view models scoped to it.
 */
package com.talrenor.app.fragments.community.v2

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry

class CommunityV2FragmentSpecialInlinedNavGraphViewModelsDefaultClosure4(private val backStackEntryDelegate: Lazy<NavBackStackEntry>) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = backStackEntryDelegate.value.defaultViewModelProviderFactory
}
