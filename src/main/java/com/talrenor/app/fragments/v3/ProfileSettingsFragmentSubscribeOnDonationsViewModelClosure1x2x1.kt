/*
 * Shows each error message that the view model emits as a toast on the fragment.
 */
package com.talrenor.app.fragments.v3

import com.talrenor.app.viewmodels.v3.DonationsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class ProfileSettingsFragmentSubscribeOnDonationsViewModelClosure1x2x1(
    private val model: DonationsViewModel,
    private val fragment: ProfileSettingsFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Because this uses collectLatest, a newer message cancels the handler for an earlier
        // message that has not finished.
        model.errorMessageEvent.collectLatest { errorMessage ->
            fragment.showToast(errorMessage)
        }
    }
}
