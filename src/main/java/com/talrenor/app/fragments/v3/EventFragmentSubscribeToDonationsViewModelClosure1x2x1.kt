package com.talrenor.app.fragments.v3

import com.talrenor.app.viewmodels.v3.DonationsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

// Shows each error message emitted by the donations view model as a toast.
internal class EventFragmentSubscribeToDonationsViewModelClosure1x2x1(
    private val model: DonationsViewModel,
    private val fragment: EventFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest cancels handling of an older message if a newer one arrives before its
        // block finishes.
        model.errorMessageEvent.collectLatest { value ->
            fragment.showToast(value)
        }
    }
}
