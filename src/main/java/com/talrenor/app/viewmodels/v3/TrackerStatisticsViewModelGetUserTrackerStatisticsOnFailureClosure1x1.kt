/*
 * Reports a failed tracker statistics request: run as a suspend function in a coroutine scope, it
 * emits the throwable's text through the view model's _messageEvent.
 */
package com.talrenor.app.viewmodels.v3

import kotlinx.coroutines.CoroutineScope

internal class TrackerStatisticsViewModelGetUserTrackerStatisticsOnFailureClosure1x1(
    private val model: TrackerStatisticsViewModel,
    private val t: Throwable
) : suspend (CoroutineScope) -> Unit {

    //----------------------------------------------------------------------------------------------

    override suspend fun invoke(scope: CoroutineScope) {

        val message = t.message ?: t.localizedMessage

        // toString is the fallback when both message and localizedMessage are null, so the emitted
        // text is never null.
        model._messageEvent.emit(message ?: t.toString())
    }

    //----------------------------------------------------------------------------------------------
}
