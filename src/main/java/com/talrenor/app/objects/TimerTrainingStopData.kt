/*
 * Bundles an optional timer training with a playSound flag as one serializable value.
 */
package com.talrenor.app.objects

import java.io.Serializable

data class TimerTrainingStopData(
        var training: TimerTraining?,
        var playSound: Boolean
) : Serializable
