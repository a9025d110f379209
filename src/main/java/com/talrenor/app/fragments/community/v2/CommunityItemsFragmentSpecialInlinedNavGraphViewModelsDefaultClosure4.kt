/*
 * Returns the default ViewModelProvider.Factory of the lazily resolved navigation back-stack
 * entry. The first call resolves that entry.
 */
package com.talrenor.app.fragments.community.v2

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry
import kotlin.Lazy
import kotlin.jvm.functions.Function0

class CommunityItemsFragmentSpecialInlinedNavGraphViewModelsDefaultClosure4(
    private val backStackEntryDelegate: Lazy<NavBackStackEntry>
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return backStackEntryDelegate.value.defaultViewModelProviderFactory
    }
}
