/*
 * Suspend callback over a CoroutineScope that puts the view model's statistics screen state into
 * Error; the scope argument is not used.
 */
package com.talrenor.app.viewmodels.v3

import com.talrenor.app.objects.TrackerStatisticsScreenState
import kotlinx.coroutines.CoroutineScope

internal class TrackerStatisticsViewModelGetUserProfileOnFailureClosure1x1(
    private val model: TrackerStatisticsViewModel
) : suspend (CoroutineScope) -> Unit {

    //----------------------------------------------------------------------------------------------

    override suspend fun invoke(scope: CoroutineScope) {

        // Replaces any state shown before, including a Content state, until another callback sets
        // a new value.
        model._trackerStatisticsScreenState.value = TrackerStatisticsScreenState.Error
    }

    //----------------------------------------------------------------------------------------------
}
