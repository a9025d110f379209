/*
 * Wraps one non-null tracker training under the training field.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.TrackerTraining

class TrackerTrainingData(var training: TrackerTraining)
