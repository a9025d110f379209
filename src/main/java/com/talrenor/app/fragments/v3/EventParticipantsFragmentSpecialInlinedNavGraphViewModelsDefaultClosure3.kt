/*
 * Produces CreationExtras on demand, from an optional producer or else from a navigation back
 * stack entry.
 */
package com.talrenor.app.fragments.v3

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavBackStackEntry

class EventParticipantsFragmentSpecialInlinedNavGraphViewModelsDefaultClosure3(
    val extrasProducer: (() -> CreationExtras)?,
    val backStackEntryDelegate: kotlin.Lazy<NavBackStackEntry>
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // The fallback runs only when no producer was given, and only then is the lazy back stack
        // entry resolved.
        return extrasProducer?.invoke() ?: backStackEntryDelegate.value.defaultViewModelCreationExtras
    }
}
