/*
 * Latest activity summaries for week, month and year, each possibly null.
 */
package com.talrenor.app.objects

data class StatisticsLastActivity(
        val week: StatisticsActivity?,

        val year: StatisticsActivity?,

        val month: StatisticsActivity?
)
