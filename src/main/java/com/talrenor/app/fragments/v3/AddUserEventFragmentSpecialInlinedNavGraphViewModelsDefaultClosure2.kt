/*
 * Supplies the view model store of the lazily resolved back stack entry, so view models stored
 * there live as long as that entry.
 */
package com.talrenor.app.fragments.v3

import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavBackStackEntry

class AddUserEventFragmentSpecialInlinedNavGraphViewModelsDefaultClosure2(
    private val backStackEntryDelegate: kotlin.Lazy<NavBackStackEntry>
) : kotlin.Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return backStackEntryDelegate.value.viewModelStore
    }
}
