/*
 * Holds an optional timer training under the timer field.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.TimerTraining

data class TimerTrainingResponse(
        val timer: TimerTraining?
)
