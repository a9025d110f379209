/*
 * Maps the JSON key online_start_participants to a participant list declared non-null, next to its
 * meta.
 */
package com.talrenor.app.network

import com.google.gson.annotations.SerializedName
import com.talrenor.app.objects.Meta
import com.talrenor.app.objects.events.EventParticipant

data class EventParticipants(
        @SerializedName("online_start_participants") val onlineStartParticipants: List<EventParticipant>,
        val meta: Meta)
