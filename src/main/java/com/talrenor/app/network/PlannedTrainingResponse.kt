/*
 * Holds a PlannedTraining under the mutable field training, which may be null.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.events.PlannedTraining

class PlannedTrainingResponse (
    var training: PlannedTraining?
)
