// Stand-in for the axis classes of MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served by the Maven
// registry): AxisBase, XAxis, YAxis, Description and Legend hold the settings LineChart reads when it draws.
package com.github.mikephil.charting.components

import android.graphics.Color
import android.graphics.Typeface
import com.github.mikephil.charting.formatter.ValueFormatter

abstract class ComponentBase {
    var isEnabled: Boolean = true
}

abstract class AxisBase : ComponentBase() {
    var textSize: Float = 10f
    var textColor: Int = Color.BLACK
    var typeface: Typeface? = null
    var gridColor: Int = Color.GRAY
    var valueFormatter: ValueFormatter? = null
    internal var drawGridLines = true
    internal var labelCount = 6
    internal var forceLabels = false

    fun setDrawGridLines(enabled: Boolean) {
        drawGridLines = enabled
    }

    /** [count] labels; with [force] they go exactly from the first to the last value. */
    fun setLabelCount(count: Int, force: Boolean) {
        labelCount = count.coerceIn(2, 25)
        forceLabels = force
    }
}

class XAxis : AxisBase() {
    enum class XAxisPosition { TOP, BOTTOM }

    var position: XAxisPosition = XAxisPosition.TOP
}

class YAxis : AxisBase() {
    /** NaN: computed from the data. */
    var axisMinimum: Float = Float.NaN
}

/** Chart description text (not drawn by this stand-in; the app switches it off). */
class Description : ComponentBase()

/** Chart legend (not drawn by this stand-in; the app switches it off). */
class Legend : ComponentBase()
