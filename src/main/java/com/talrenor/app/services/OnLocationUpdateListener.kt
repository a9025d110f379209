/*
 * Callback contract for receiving location updates, either as a raw Location or as a
 * RunningTrainingMetric.
 */
package com.talrenor.app.services

import android.location.Location

import com.talrenor.app.objects.RunningTrainingMetric

interface OnLocationUpdateListener {
    fun didGetNewLocation(location: Location)
    fun didGetNewLocation(metric: RunningTrainingMetric)
}
