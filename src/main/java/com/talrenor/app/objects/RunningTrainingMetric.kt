/*
 * One serializable point of a training track: position, altitude, course, speeds, tempos, distance
 * and accuracy. It refers to its training through id_training. location is not stored; it builds a
 * new LatLng from latitude and longitude on every read.
 */
package com.talrenor.app.objects

import com.google.android.gms.maps.model.LatLng
import java.io.Serializable

class RunningTrainingMetric : Serializable {
    var id: Long = 0
    var id_origin: Long? = null
    var timestamp: Long = 0
    var speed: Double = 0.0
    var actual_speed: Double = 0.0
    var distance: Double = 0.0
    var tempo: Double = 0.0
    var actual_tempo: Double = 0.0
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var id_training: Long = 0
    var altitude: Double = 0.0
    var course: Double = 0.0
    var horizontal_accuracy: Double = 0.0
    var after_stop: Boolean = false
    var location_speed: Double = 0.0

    val location: LatLng
        get() = LatLng(latitude, longitude)
}
