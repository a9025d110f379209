/*
 * Wraps a non-null PlannedTraining under the mutable field training.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.events.PlannedTraining

class PlannedTrainingData (
    var training: PlannedTraining
)
