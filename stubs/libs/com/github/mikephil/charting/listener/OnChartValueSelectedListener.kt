// Stand-in for com.github.mikephil.charting.listener.OnChartValueSelectedListener (MPAndroidChart, not served by the
// Maven registry): told when a chart value is highlighted (tap or highlightValue) or the highlight is cleared.
package com.github.mikephil.charting.listener

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight

interface OnChartValueSelectedListener {
    fun onValueSelected(e: Entry?, h: Highlight)

    fun onNothingSelected()
}
