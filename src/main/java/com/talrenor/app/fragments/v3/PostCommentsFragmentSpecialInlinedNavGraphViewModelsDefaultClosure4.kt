/*
 * Returns the default ViewModelProvider.Factory of a lazily resolved back stack entry, for view
 * models scoped to it.
 */
package com.talrenor.app.fragments.v3

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry
import kotlin.Lazy

class PostCommentsFragmentSpecialInlinedNavGraphViewModelsDefaultClosure4(private val backStackEntryDelegate: Lazy<NavBackStackEntry>) : () -> ViewModelProvider.Factory {
    /**
     * The first call resolves the entry; later calls reuse it.
     */
    override fun invoke(): ViewModelProvider.Factory = backStackEntryDelegate.value.defaultViewModelProviderFactory
}
