package com.talrenor.app.fragments.v3

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry

/**
 * Supplies the [ViewModelProvider.Factory] of the nav graph back stack entry
 * for the [AddUserDayNoteFragment] view model.
 */
class AddUserDayNoteFragmentSpecialInlinedNavGraphViewModelsDefaultClosure4(
    private val backStackEntryDelegate: kotlin.Lazy<NavBackStackEntry>
) : kotlin.Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        // The lazy delegate resolves the entry on first read; later reads reuse it without another
        // lookup.
        return backStackEntryDelegate.value.defaultViewModelProviderFactory
    }
}
