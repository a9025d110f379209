/*
 * Holds activity statistics grouped by weeks and months, plus the latest and total figures.
 */
package com.talrenor.app.objects

import java.util.ArrayList

data class StatisticsActivities (
    val weeks: ArrayList<StatisticsActivity>?,
    val months: List<StatisticsActivity>?,
    val last: StatisticsLastActivity?,
    val total: StatisticsActivity?
    )
