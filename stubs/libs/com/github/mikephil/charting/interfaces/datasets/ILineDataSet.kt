// Stand-in for com.github.mikephil.charting.interfaces.datasets.ILineDataSet (MPAndroidChart, not served by the
// Maven registry): what LineChart reads from a data set to draw it.
package com.github.mikephil.charting.interfaces.datasets

import com.github.mikephil.charting.data.Entry

interface ILineDataSet {
    val entries: List<Entry>
    val color: Int
    val lineWidth: Float
    val circleRadius: Float
    val circleHoleRadius: Float
    val circleColors: List<Int>
    val isDrawCircleHoleEnabled: Boolean
    val highLightColor: Int
    val isDrawValuesEnabled: Boolean
}
