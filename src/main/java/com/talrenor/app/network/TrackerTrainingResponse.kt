/*
 * Holds an optional tracker training under the training field.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.TrackerTraining

class TrackerTrainingResponse(var training: TrackerTraining?)
