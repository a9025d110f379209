/*
 * Collects tracker group events from the view model and assigns each emitted value to the
 * statistics view's trackerTrainingTypeGroups, replacing the previous value.
 */
package com.talrenor.app.fragments.tracker

import kotlinx.coroutines.CoroutineScope

internal class TrackerStatisticsFragmentSubscribeToViewModelClosure4x1(
    private val fragment: TrackerStatisticsFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.trackerGroupEvent.collect { groups ->
            fragment.mainBinding.vTrackerStatistics.trackerTrainingTypeGroups = groups
        }
    }
}
