/*
 * Pairs a training with its metric for Gson and Serializable transport; training can be
 * reassigned, metric cannot.
 */
package com.talrenor.app.objects

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RunningTrainingWithMetric (
    @SerializedName("training")
    @Expose
    var training: RunningTraining,

    @SerializedName("metric")
    @Expose
    val metric: RunningTrainingMetric
): Serializable
