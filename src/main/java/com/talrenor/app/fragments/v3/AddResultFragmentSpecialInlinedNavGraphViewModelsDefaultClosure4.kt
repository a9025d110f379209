/*
 * Supplies the default ViewModelProvider.Factory of a lazily held nav back stack entry, so
 * ViewModels created through it use that entry's factory.
 */
package com.talrenor.app.fragments.v3

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry

import kotlin.Lazy

class AddResultFragmentSpecialInlinedNavGraphViewModelsDefaultClosure4(private val backStackEntryDelegate: Lazy<NavBackStackEntry>) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return backStackEntryDelegate.value.defaultViewModelProviderFactory
    }
}
