/*
 * Bundles a list of timer trainings with a nullable runningTrainingId as one serializable value.
 */
package com.talrenor.app.objects

import java.io.Serializable

data class TimerTrainingsList(
        var timerTrainings: List<TimerTraining>,
        var runningTrainingId: Long?
) : Serializable
