package com.talrenor.app.fragments.v3

import com.talrenor.app.viewmodels.v3.DonationsViewModel
import kotlinx.coroutines.CoroutineScope

// Opens the payment page whenever the donations view model asks for it.
internal class EventFragmentSubscribeToDonationsViewModelClosure1x3x1(
    private val model: DonationsViewModel,
    private val fragment: EventFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collect handles every event in order; a slow goToPaymentPage delays later events instead
        // of dropping them.
        model.openPaymentPageEvent.collect { value ->
            fragment.goToPaymentPage(value)
        }
    }
}
