/*
 * Reads the race list from the JSON key online_races; the list is declared non-null, while meta
 * may be null.
 */
package com.talrenor.app.network

import com.google.gson.annotations.SerializedName
import com.talrenor.app.objects.Meta
import com.talrenor.app.objects.events.EventActivity
import java.util.ArrayList

data class EventsResponse(
        @SerializedName("online_races") val onlineRaces: ArrayList<EventActivity>,
        val meta: Meta?
)
