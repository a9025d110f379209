/*
 * Suspend callback that emits 0 on the view model's check event stream; every call sends the same
 * value, marking only that it occurred.
 */
package com.talrenor.app.viewmodels.v3

import kotlinx.coroutines.CoroutineScope

internal class TrackerStatisticsViewModelGetUserProfileOnResponseClosure1x2(
    private val model: TrackerStatisticsViewModel
) : suspend (CoroutineScope) -> Unit {

    //----------------------------------------------------------------------------------------------

    override suspend fun invoke(scope: CoroutineScope) {

        // Because emit suspends, invoke is itself suspend and has to be called from a coroutine.
        model._checkEvent.emit(0)
    }

    //----------------------------------------------------------------------------------------------
}
