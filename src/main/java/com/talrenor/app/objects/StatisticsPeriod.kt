/*
 * Bounds of a statistics period as nullable first and last strings.
 */
package com.talrenor.app.objects

data class StatisticsPeriod(
        val first: String?,
        val last: String?
)
