/*
 * Holds a nullable StatisticsActivities under trainings; unlike the other records here, it is not
 * Serializable.
 */
package com.talrenor.app.objects

data class TrackerStatistics(
    val trainings: StatisticsActivities?
)
