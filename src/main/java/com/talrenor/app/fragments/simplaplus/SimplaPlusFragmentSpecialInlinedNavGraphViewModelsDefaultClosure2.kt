/*
 * Supplies the ViewModelStore of a lazily resolved back stack entry, so view models live with that
 * entry.
 */
package com.talrenor.app.fragments.simplaplus

import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavBackStackEntry

class SimplaPlusFragmentSpecialInlinedNavGraphViewModelsDefaultClosure2(
    private val backStackEntry: Lazy<NavBackStackEntry>
) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return backStackEntry.value.viewModelStore
    }
}
