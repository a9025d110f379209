/*
 * Groups a nullable list of training segments with nullable training features.
 */
package com.talrenor.app.objects.tracker

data class TrackerTrainingAnalysis(
    val segments: ArrayList<TrackerTrainingSegment>?,
    val features: TrackerTrainingFeatures?
)
