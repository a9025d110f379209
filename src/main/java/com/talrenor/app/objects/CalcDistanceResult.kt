/*
 * Serializable id, distance, pace and time, each starting at zero.
 */
package com.talrenor.app.objects

import java.io.Serializable

class CalcDistanceResult : Serializable {
    var id: Int = 0
    var distance: Float = 0f
    var pace: Long = 0
    var time: Long = 0
}
