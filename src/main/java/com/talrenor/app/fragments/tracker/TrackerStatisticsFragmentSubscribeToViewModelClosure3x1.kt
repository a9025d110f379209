/*
 * Collects check events from the view model and passes each training type to checkTrainingType on
 * the statistics view reached through the fragment's main binding.
 */
package com.talrenor.app.fragments.tracker

import kotlinx.coroutines.CoroutineScope

internal class TrackerStatisticsFragmentSubscribeToViewModelClosure3x1(
    private val fragment: TrackerStatisticsFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.checkEvent.collect { trainingType ->
            fragment.mainBinding.vTrackerStatistics.checkTrainingType(trainingType)
        }
    }
}
