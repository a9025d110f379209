/*
 * Gives the ViewModelStore of a lazily resolved back stack entry, so that view models live as long
 * as that entry.
 */
package com.talrenor.app.fragments.v3

import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavBackStackEntry
import kotlin.Lazy

class PostCommentsFragmentSpecialInlinedNavGraphViewModelsDefaultClosure2(private val backStackEntryDelegate: Lazy<NavBackStackEntry>) : () -> ViewModelStore {
    /**
     * Reading value resolves the entry once and reuses it afterwards.
     */
    override fun invoke(): ViewModelStore = backStackEntryDelegate.value.viewModelStore
}
