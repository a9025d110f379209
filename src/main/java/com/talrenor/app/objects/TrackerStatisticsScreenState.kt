/*
 * Models the statistics screen as one of four states: loading, error, an initial default, or
 * content carrying the statistics and the training type lists.
 */
package com.talrenor.app.objects

import com.talrenor.app.objects.tracker.TrackerTrainingType
import com.talrenor.app.objects.tracker.TrackerTrainingTypeGroup

sealed interface TrackerStatisticsScreenState {
    data class Content(
        val statistics: TrackerStatistics?,
        val trackerTrainingTypeGroups: ArrayList<TrackerTrainingTypeGroup>,
        val trainingTypes: ArrayList<TrackerTrainingType>
    ) : TrackerStatisticsScreenState

    object Default : TrackerStatisticsScreenState

    object Error : TrackerStatisticsScreenState

    object Loading : TrackerStatisticsScreenState
}
