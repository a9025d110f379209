/*
 * Closed set of five states for a trainings screen, so a when over it can cover every case without
 * an else branch.
 */
package com.talrenor.app.objects

sealed interface TrainingsFragmentScreenState {
    data object Cancel : TrainingsFragmentScreenState
    data class Content(val trainings: List<TrackerTraining>) : TrainingsFragmentScreenState
    data object Empty : TrainingsFragmentScreenState
    data object Error : TrainingsFragmentScreenState
    data class NextPageLoading(val isLoading: Boolean) : TrainingsFragmentScreenState
}
