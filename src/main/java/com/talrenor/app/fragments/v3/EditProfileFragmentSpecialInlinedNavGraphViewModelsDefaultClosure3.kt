/*
 * Uses the extras from extrasProducer when one is given and returns non-null; otherwise falls back
 * to the back stack entry's own default creation extras.
 */
package com.talrenor.app.fragments.v3

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavBackStackEntry

class EditProfileFragmentSpecialInlinedNavGraphViewModelsDefaultClosure3(private val extrasProducer: Function0<CreationExtras?>?, private val backStackEntry: Lazy<NavBackStackEntry>) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return extrasProducer?.let { it() } ?: backStackEntry.value.defaultViewModelCreationExtras
    }
}
