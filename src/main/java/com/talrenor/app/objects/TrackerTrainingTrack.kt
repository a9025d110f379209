/*
 * Holds a recorded track as optional segments and an optional image.
 */
package com.talrenor.app.objects

import java.io.Serializable

data class TrackerTrainingTrack(
    var segments: ArrayList<TrackSegment>?,
    var image: Image?
) : Serializable
