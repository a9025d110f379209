// Stand-in for the data classes of MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served by the Maven
// registry): Entry (x, y, attached object), LineDataSet (entries + line style) and LineData (the data sets).
package com.github.mikephil.charting.data

import android.graphics.Color
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet

open class Entry(val x: Float, val y: Float, val data: Any? = null)

class LineDataSet(values: List<Entry>, val label: String?) : ILineDataSet {
    /**
     * Sorted here; MPAndroidChart keeps the given order, expecting entries already sorted by x.
     */
    override val entries: List<Entry> = values.sortedBy { it.x }
    override var color: Int = Color.rgb(140, 234, 255)
    override var lineWidth: Float = 1f
    override var circleRadius: Float = 4f
    override var circleHoleRadius: Float = 2f
    override var highLightColor: Int = Color.rgb(255, 187, 115)
    private var colors: List<Int>? = null
    override val circleColors: List<Int> get() = colors ?: listOf(color)
    override var isDrawCircleHoleEnabled: Boolean = true
        private set
    override var isDrawValuesEnabled: Boolean = true
        private set

    fun setCircleColors(colors: List<Int>) {
        this.colors = colors
    }

    fun setDrawCircleHole(enabled: Boolean) {
        isDrawCircleHoleEnabled = enabled
    }

    fun setDrawValues(enabled: Boolean) {
        isDrawValuesEnabled = enabled
    }
}

class LineData(val dataSets: List<ILineDataSet>)
