/*
 * Serializable training record: ids, start and finish timestamps, title, time, and a metrics list
 * that starts empty.
 */
package com.talrenor.app.objects

import java.io.Serializable

class RunningTraining : Serializable {
    var id: Long = 0
    var id_origin: Long? = null
    var timestamp: Long = 0
    var timestamp_finish: Long = 0
    var title: String? = null
    var time: Long = 0

    var metrics: ArrayList<RunningTrainingMetric> = ArrayList()
}
