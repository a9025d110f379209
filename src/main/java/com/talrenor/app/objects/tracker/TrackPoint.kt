/*
 * Mutable, serializable record of one location sample: position, a time string and optional motion
 * readings. getRunningMetric copies a selection of these fields into a new RunningTrainingMetric
 * and parses the time text into epoch milliseconds. hasInfinityValues uses reflection over the
 * declared fields to detect non-finite values.
 */
package com.talrenor.app.objects.tracker

import com.talrenor.app.common.Formatter
import com.talrenor.app.objects.RunningTrainingMetric
import java.io.Serializable

class TrackPoint() : Serializable {
    var lat = 0.0
    var lon = 0.0
    var time: String = ""
    var id_segment: Long? = null
    var id: Long? = null
    var ele: Double? = null
    var user_speed: Double? = null
    var actual_speed: Double? = null
    var timestamp: Long? = null
    var actual_pace: Double? = null
    var pace: Double? = null
    var speed: Double? = null
    var magvar: Double? = null
    var horizontal_accuracy: Double? = null
    var after_stop: Boolean? = null
    var location_speed: Double? = null
    var distance: Double? = null

    fun getRunningMetric(): RunningTrainingMetric {
        val position = RunningTrainingMetric()
        // Each null reading becomes 0.0 in the metric, so a missing value cannot be told apart
        // from a real zero; lat and lon are copied as they are.
        position.tempo = this.pace ?: 0.0
        position.course = this.magvar ?: 0.0
        position.altitude = this.ele ?: 0.0
        position.latitude = this.lat
        position.longitude = this.lon
        // The stored timestamp field is not used, so the value comes only from the time string; ?:
        // 0 covers only a null parse result.
        position.timestamp = Formatter.dateTimeSecFormat.parse(this.time)?.time ?: 0
        position.horizontal_accuracy = this.horizontal_accuracy ?: 0.0
        position.speed = this.speed ?: 0.0
        position.location_speed = this.location_speed ?: 0.0
        return position
    }

    // Scans fields whose type name is "Double" via reflection for infinite or NaN values
    fun hasInfinityValues() : Boolean {
        // firstOrNull stops at the first match, so one infinite or NaN field is enough to return
        // true, while null fields never compare equal and count as clean.
        return (this::class.java.declaredFields
            .filter { it.type.simpleName == Double::class.simpleName }
            .firstOrNull { it.get(this) == Double.POSITIVE_INFINITY
                        || it.get(this) == Double.NEGATIVE_INFINITY
                        || it.get(this) == Double.NaN
            } != null)
    }
}
