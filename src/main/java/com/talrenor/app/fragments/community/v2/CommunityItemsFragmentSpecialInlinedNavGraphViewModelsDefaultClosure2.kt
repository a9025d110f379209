/*
 * Returns the ViewModelStore of the lazily resolved back-stack entry. View models kept there live
 * as long as that entry stays on the back stack.
 */
package com.talrenor.app.fragments.community.v2

import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavBackStackEntry
import kotlin.Lazy
import kotlin.jvm.functions.Function0

class CommunityItemsFragmentSpecialInlinedNavGraphViewModelsDefaultClosure2(
    private val backStackEntryDelegate: Lazy<NavBackStackEntry>
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return backStackEntryDelegate.value.viewModelStore
    }
}
