/*
 * A serializable wrapper that holds a single nullable TrackerTrainingTypes value under the name
 * training.
 */
package com.talrenor.app.objects

import java.io.Serializable

data class Tracker (
        val training: TrackerTrainingTypes?
): Serializable
