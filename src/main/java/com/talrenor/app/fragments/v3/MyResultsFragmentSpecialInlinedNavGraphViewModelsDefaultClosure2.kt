/*
 * Gives the view model store owned by a back stack entry that is resolved lazily.
 */
package com.talrenor.app.fragments.v3

import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavBackStackEntry
import kotlin.Lazy

class MyResultsFragmentSpecialInlinedNavGraphViewModelsDefaultClosure2(
    private val backStackEntry: Lazy<NavBackStackEntry>
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // Reading value resolves the entry once; each later call returns the same entry's store.
        return backStackEntry.value.viewModelStore
    }
}
