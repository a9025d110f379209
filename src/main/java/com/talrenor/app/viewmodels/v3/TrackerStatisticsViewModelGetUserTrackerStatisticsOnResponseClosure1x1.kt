/*
 * Invoked as a suspending function with a coroutine scope that it ignores, it replaces the model's
 * tracker statistics screen state with a Content state built from the statistics, training type
 * groups and training types already stored on the model.
 */
package com.talrenor.app.viewmodels.v3

import com.talrenor.app.objects.TrackerStatisticsScreenState
import kotlinx.coroutines.CoroutineScope

internal class TrackerStatisticsViewModelGetUserTrackerStatisticsOnResponseClosure1x1(
    private val model: TrackerStatisticsViewModel
) : suspend (CoroutineScope) -> Unit {

    //----------------------------------------------------------------------------------------------

    override suspend fun invoke(scope: CoroutineScope) {

        model._trackerStatisticsScreenState.value =
            TrackerStatisticsScreenState.Content(model.trackerStatistics,
                model.trackerTrainingTypeGroups, model.trainingTypes)
    }

    //----------------------------------------------------------------------------------------------
}
