/*
 * Declares a listener for changes in accuracy, GPS on/off state and active-satellite count.
 */
package com.talrenor.app.location

interface LocationServiceStatusInterface {
    fun lastLocationAccuracyChanged(accuracy: Float)
    fun GPSEnabledChanged(enabled: Boolean)
    fun GPSStatusChanged(activeSatellites: Int)
}
