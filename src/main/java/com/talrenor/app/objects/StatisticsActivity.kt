/*
 * Summarises activity for one period: count, duration, training time and distance, with every
 * field nullable.
 */
package com.talrenor.app.objects

data class StatisticsActivity(

        val title: String?,

        val period: StatisticsPeriod?,

        val number: Int?,

        val duration: Int?,

        val training_time: String?,

        val distance: Int?,

        val distance_km: Double?
)
