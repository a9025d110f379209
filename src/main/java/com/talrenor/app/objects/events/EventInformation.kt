/*
 * Serializable event summary where only types is declared non-null; every other field is optional.
 */
package com.talrenor.app.objects.events

import java.io.Serializable

data class EventInformation(
    val dates: EventDates?,
    val distance: String?,
    val rating: String?,
    val reward: String?,
    val tempo: String?,
    val types: List<EventIconType>
) : Serializable
