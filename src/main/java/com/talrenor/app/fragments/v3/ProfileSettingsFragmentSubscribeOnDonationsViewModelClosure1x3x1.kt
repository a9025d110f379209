/*
 * Passes each payment-page event from the view model to the fragment's goToPaymentPage.
 */
package com.talrenor.app.fragments.v3

import com.talrenor.app.viewmodels.v3.DonationsViewModel
import kotlinx.coroutines.CoroutineScope

internal class ProfileSettingsFragmentSubscribeOnDonationsViewModelClosure1x3x1(
    private val model: DonationsViewModel,
    private val fragment: ProfileSettingsFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // With plain collect, every event is handled in the order it arrives.
        model.openPaymentPageEvent.collect { pair ->
            fragment.goToPaymentPage(pair)
        }
    }
}
