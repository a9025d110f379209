// Stand-in for com.github.mikephil.charting.highlight.Highlight (MPAndroidChart, not served by the Maven registry):
// the highlighted point of a chart.
package com.github.mikephil.charting.highlight

class Highlight(val x: Float, val y: Float, val dataSetIndex: Int)
