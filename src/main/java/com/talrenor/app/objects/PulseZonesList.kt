/*
 * Holds the list Gson reads from the JSON key pulseZones; entries may be null.
 */
package com.talrenor.app.objects

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PulseZonesList (

    @SerializedName("pulseZones")
    @Expose
    var pulseZones: List<PulseZone?>

)
