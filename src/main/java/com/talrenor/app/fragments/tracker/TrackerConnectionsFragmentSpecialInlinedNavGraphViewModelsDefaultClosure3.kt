package com.talrenor.app.fragments.tracker

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavBackStackEntry

/**
 * The back stack entry is resolved only when no producer is given or the producer returns null.
 */
class TrackerConnectionsFragmentSpecialInlinedNavGraphViewModelsDefaultClosure3(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val backStackEntry: Lazy<NavBackStackEntry>
) : () -> CreationExtras {
    // Falls back to the back stack entry's extras when no producer is given or it yields none
    override fun invoke(): CreationExtras = extrasProducer?.invoke()
        ?: backStackEntry.value.defaultViewModelCreationExtras
}
