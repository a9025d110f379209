/*
 * Declares a listener that is told the new satellite count.
 */
package com.talrenor.app.location

interface GPSCallback {
    fun gpsSatelliteCountChanged(noOfSatellites: Int)
}
