package com.talrenor.app.fragments.v3

import com.talrenor.app.viewmodels.v3.DonationsViewModel
import kotlinx.coroutines.CoroutineScope

// Forwards each payment result from the donations view model to the fragment.
internal class EventFragmentSubscribeToDonationsViewModelClosure1x4x1(
    private val model: DonationsViewModel,
    private val fragment: EventFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Each result is a pair whose first and second become managePaymentResult's two arguments,
        // in that order.
        model.paymentResult.collect { value ->
            fragment.managePaymentResult(value.first, value.second)
        }
    }
}
