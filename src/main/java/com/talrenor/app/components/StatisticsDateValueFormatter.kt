package com.talrenor.app.components

import com.github.mikephil.charting.formatter.ValueFormatter
import com.talrenor.app.common.Formatter
import java.util.Date

// Labels of the statistics chart's time axis: the values are the weeks' start dates in milliseconds
class StatisticsDateValueFormatter : ValueFormatter() {

    override fun getFormattedValue(value: Float): String {
        return Formatter.dateShortFormat.format(Date(value.toLong()))
    }
}
