/*
 * Declares the listener that FusedLocationProvider sends fixes and settings-check results to.
 */
package com.talrenor.app.location

import android.location.Location

interface LocationProviderCallback {
    fun onLocationAvailable(location: Location?)
    fun locationAvailabilityChanged(isLocationAvailable: Boolean)
}
