/*
 * Wraps the Google Play services fused location client so an optional listener receives
 * high-accuracy position updates and availability changes. startLocationUpdates registers one
 * shared callback on the main looper, and stop removes that same object. Each result forwards its
 * newest location. Each availability event starts a fresh device settings check and reports its
 * outcome as true or false.
 */
package com.talrenor.app.location

import android.content.Context
import android.location.LocationManager
import android.os.Looper
import androidx.core.location.LocationManagerCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.Priority
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Task
import com.talrenor.app.common.Settings

class FusedLocationProvider(
    val context: Context,
    val locationProviderCallback: LocationProviderCallback?
) {
    /**
     * Built once at construction, so changing Settings afterwards does not alter this request.
     */
    private var locationRequest = LocationRequest.Builder(
        Priority.PRIORITY_HIGH_ACCURACY,
        Settings.locationUpdateInterval
    )
        .setMinUpdateIntervalMillis(Settings.minLocationUpdateInterval)
        .setMinUpdateDistanceMeters(Settings.minLocationDistance)
        .setWaitForAccurateLocation(Settings.waitForAccurateLocation)
        .setGranularity(Settings.locationGranularity)
        .build()

    /**
     * Starts empty and is replaced with a builder carrying locationRequest on every availability
     * event.
     */
    private var builder = LocationSettingsRequest.Builder()

    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            // A batched result passes on only its most recent fix, which may be null.
            locationProviderCallback?.onLocationAvailable(locationResult.lastLocation)
        }

        override fun onLocationAvailability(locationAvailability: LocationAvailability) {
            // Re-check the device location settings and report whether they are satisfied
            builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
            client = LocationServices.getSettingsClient(context)
            task = client?.checkLocationSettings(builder.build())
            // At most one of these two listeners runs for a given settings check.
            task?.addOnSuccessListener {
                locationProviderCallback?.locationAvailabilityChanged(true)
            }
            task?.addOnFailureListener {
                locationProviderCallback?.locationAvailabilityChanged(false)
            }
        }
    }

    /**
     * Declared after locationCallback but only used when it fires, which is after construction, so
     * both are initialised by then.
     */
    private var client: SettingsClient? = null
    private var task: Task<LocationSettingsResponse>? = null

    private var fusedLocationProviderClient: FusedLocationProviderClient? = null

    init {
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)
    }

    fun startLocationUpdates() {
        // Updates are delivered on the main thread, and stop can only remove them because it
        // passes this same callback object.
        fusedLocationProviderClient?.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
    }

    fun stop() {
        fusedLocationProviderClient?.removeLocationUpdates(locationCallback)
    }

    fun isProviderEnabled(): Boolean {
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Reads the device-wide location switch, not whether locationRequest's settings are
        // satisfied.
        return LocationManagerCompat.isLocationEnabled(lm)
    }
}
