package com.talrenor.app.fragments.simplaplus

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavBackStackEntry

class MyProductFeedFragmentSpecialInlinedNavGraphViewModelsDefaultClosure3(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val backStackEntry: Lazy<NavBackStackEntry>
) : Function0<CreationExtras> {

    // Falls back to the back stack entry's extras when no producer or no extras are given
    override fun invoke(): CreationExtras {
        // The producer runs on every call; the lazy entry is resolved only when it yields null.
        return extrasProducer?.invoke() ?: backStackEntry.value.defaultViewModelCreationExtras
    }
}
