package com.talrenor.app.components

import android.content.Context
import com.github.mikephil.charting.formatter.ValueFormatter
import com.talrenor.app.R

// Labels of the statistics chart's distance axis, in kilometres
class StatisticsDistanceValueFormatter(private val context: Context) : ValueFormatter() {

    override fun getFormattedValue(value: Float): String {
        return "${value.toInt()} ${context.getString(R.string.km)}"
    }
}
