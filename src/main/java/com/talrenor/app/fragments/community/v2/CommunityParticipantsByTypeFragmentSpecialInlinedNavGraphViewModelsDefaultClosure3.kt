/*
 * Produces the CreationExtras used to create a view model scoped to a navigation back-stack entry.
 * Caller-supplied extras take priority, with the entry's defaults as the fallback.
 */
package com.talrenor.app.fragments.community.v2

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavBackStackEntry
import kotlin.Lazy
import kotlin.jvm.functions.Function0

class CommunityParticipantsByTypeFragmentSpecialInlinedNavGraphViewModelsDefaultClosure3(
    private val extrasProducer: Function0<CreationExtras>?,
    private val backStackEntryDelegate: Lazy<NavBackStackEntry>
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val extras = this.extrasProducer
        // A null producer or a null result both skip to the default extras below.
        if (extras != null) {
            val creationExtras = extras.invoke()
            if (creationExtras != null) {
                return creationExtras
            }
        }
        // Accessing value resolves the lazy back-stack entry at this point.
        return this.backStackEntryDelegate.value.defaultViewModelCreationExtras
    }
}
