package com.talrenor.app.fragments.v3

import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavBackStackEntry

/**
 * Supplies the [ViewModelStore] of the nav graph back stack entry
 * for the [AddUserDayNoteFragment] view model.
 */
class AddUserDayNoteFragmentSpecialInlinedNavGraphViewModelsDefaultClosure2(
    private val backStackEntryDelegate: kotlin.Lazy<NavBackStackEntry>
) : kotlin.Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        // Owned by the graph entry, so fragments scoped to that graph share these view models.
        return backStackEntryDelegate.value.viewModelStore
    }
}
