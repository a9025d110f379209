/*
 * Sealed set of three states: Loading and Error carry no data, while Content holds a statistics
 * list and a nullable tracker.
 */
package com.talrenor.app.objects.tracker

import com.talrenor.app.objects.StatisticsActivity
import com.talrenor.app.objects.Tracker

sealed interface AnnualStatisticScreenState {
    object Loading : AnnualStatisticScreenState
    data class Content(val statistics: List<StatisticsActivity>, val tracker: Tracker?) : AnnualStatisticScreenState
    object Error : AnnualStatisticScreenState
}
