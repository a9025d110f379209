/*
 * A serializable run of TrackPoint values for one training, with timestamp and timestamp_finish;
 * every field may be null, and points starts as an empty ArrayList.
 */
package com.talrenor.app.objects

import com.talrenor.app.objects.tracker.TrackPoint
import java.io.Serializable

data class TrackSegment (
        var id: Long? = null,
        var id_training: Long? = null,
        var points: ArrayList<TrackPoint>? = ArrayList(),
        var timestamp: Long? = null,
        var timestamp_finish: Long? = null
): Serializable
