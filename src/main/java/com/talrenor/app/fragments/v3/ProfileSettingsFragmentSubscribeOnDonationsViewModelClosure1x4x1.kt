/*
 * Passes each payment result from the view model to the fragment's managePaymentResult.
 */
package com.talrenor.app.fragments.v3

import com.talrenor.app.viewmodels.v3.DonationsViewModel
import kotlinx.coroutines.CoroutineScope

internal class ProfileSettingsFragmentSubscribeOnDonationsViewModelClosure1x4x1(
    private val model: DonationsViewModel,
    private val fragment: ProfileSettingsFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Each emitted value is split into its first two components, a success flag and a message
        // code.
        model.paymentResult.collect { (isSuccessful, messageCode) ->
            fragment.managePaymentResult(isSuccessful, messageCode)
        }
    }
}
