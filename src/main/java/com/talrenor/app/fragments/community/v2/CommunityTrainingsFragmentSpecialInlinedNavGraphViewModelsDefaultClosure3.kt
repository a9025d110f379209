/*
 * Produces the CreationExtras used to create a view model, preferring the producer given by the
 * caller over the back stack entry's defaults.
 */
package com.talrenor.app.fragments.community.v2

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavBackStackEntry

class CommunityTrainingsFragmentSpecialInlinedNavGraphViewModelsDefaultClosure3(private val extrasProducer: (() -> CreationExtras)?, private val backStackEntryDelegate: Lazy<NavBackStackEntry>) : () -> CreationExtras {
    /**
     * The lazy entry is touched only when no producer was passed.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: backStackEntryDelegate.value.defaultViewModelCreationExtras
}
