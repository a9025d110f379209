/*
 * Suspend callback that emits the view model's tracker training type groups on its group event
 * stream, ignoring the scope it receives.
 */
package com.talrenor.app.viewmodels.v3

import kotlinx.coroutines.CoroutineScope

internal class TrackerStatisticsViewModelGetMyProfileOnResponseClosure1x1(
    private val model: TrackerStatisticsViewModel
) : suspend (CoroutineScope) -> Unit {

    //----------------------------------------------------------------------------------------------

    override suspend fun invoke(scope: CoroutineScope) {

        // The groups are read when invoke runs, not when the callback is built, so later changes
        // to that field are what get emitted.
        model._trackerGroupEvent.emit(model.trackerTrainingTypeGroups)
    }

    //----------------------------------------------------------------------------------------------
}
