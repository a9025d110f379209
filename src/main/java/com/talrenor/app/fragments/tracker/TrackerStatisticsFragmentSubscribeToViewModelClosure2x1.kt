/*
 * Collects message events from the fragment's view model and passes each message to the fragment's
 * showToast, one call per emission.
 */
package com.talrenor.app.fragments.tracker

import kotlinx.coroutines.CoroutineScope

internal class TrackerStatisticsFragmentSubscribeToViewModelClosure2x1(
    private val fragment: TrackerStatisticsFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.messageEvent.collect { message ->
            fragment.showToast(message)
        }
    }
}
