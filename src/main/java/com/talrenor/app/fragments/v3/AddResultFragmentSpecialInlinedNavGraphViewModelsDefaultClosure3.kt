/*
 * Supplies ViewModel CreationExtras, taking them from the optional producer when one is given and
 * otherwise from the lazily held back stack entry's defaults.
 */
package com.talrenor.app.fragments.v3

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavBackStackEntry

import kotlin.Lazy

class AddResultFragmentSpecialInlinedNavGraphViewModelsDefaultClosure3(val extrasProducer: (() -> CreationExtras)?, private val backStackEntryDelegate: Lazy<NavBackStackEntry>) :
    () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val extras: CreationExtras? = extrasProducer?.invoke()
        return extras
            ?: backStackEntryDelegate.value.defaultViewModelCreationExtras
    }
}
