/*
 * Carries a nullable list of event participants under the users field.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.events.EventParticipant
import java.util.ArrayList

data class PrizewinnersResponse(
    val users: ArrayList<EventParticipant>?
)
