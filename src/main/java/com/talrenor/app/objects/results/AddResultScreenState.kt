/*
 * Closed set of three screen states; only Content carries data: selectable trainings, an optional
 * result and a non-null prizePlace.
 */
package com.talrenor.app.objects.results

import com.talrenor.app.objects.TrackerTraining

sealed interface AddResultScreenState {

    object Loading : AddResultScreenState

    object Error : AddResultScreenState

    data class Content(
        val availableTrainings: List<TrackerTraining>,
        val result: Result?,
        val prizePlace: Int,
    ) : AddResultScreenState
}
