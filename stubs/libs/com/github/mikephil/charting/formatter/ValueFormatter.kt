// Stand-in for com.github.mikephil.charting.formatter.ValueFormatter (MPAndroidChart, not served by the Maven
// registry): turns axis values into label text; subclasses override one of the two functions.
package com.github.mikephil.charting.formatter

import com.github.mikephil.charting.components.AxisBase

abstract class ValueFormatter {
    open fun getFormattedValue(value: Float): String = value.toString()

    open fun getAxisLabel(value: Float, axis: AxisBase?): String = getFormattedValue(value)
}
