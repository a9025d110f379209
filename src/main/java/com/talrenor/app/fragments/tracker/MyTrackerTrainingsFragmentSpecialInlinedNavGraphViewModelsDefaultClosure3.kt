/*
 * Uses the extras from the supplied producer when it exists and returns non-null, and otherwise
 * the default creation extras of the back stack entry.
 */
package com.talrenor.app.fragments.tracker

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavBackStackEntry

class MyTrackerTrainingsFragmentSpecialInlinedNavGraphViewModelsDefaultClosure3(
        private val extrasProducer: (() -> CreationExtras)?,
        private val backStackEntry: Lazy<NavBackStackEntry>
): () -> CreationExtras {
    override fun invoke() = extrasProducer?.invoke() ?: backStackEntry.value.defaultViewModelCreationExtras
}
