/*
 * Gson maps the JSON key online_race onto the non-null onlineRace property of this read-only data
 * class.
 */
package com.talrenor.app.network

import com.google.gson.annotations.SerializedName
import com.talrenor.app.objects.events.EventActivity

data class EventDetailsResponse(
    @SerializedName("online_race")
    val onlineRace: EventActivity
)
