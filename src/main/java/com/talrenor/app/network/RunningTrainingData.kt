/*
 * Wraps one non-null training metric under the training_metric field.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.TrainingMetric

class RunningTrainingData(var training_metric: TrainingMetric)
