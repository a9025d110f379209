/*
 * Holds an optional list of event days plus an optional highlight text.
 */
package com.talrenor.app.objects.events

data class EventDayHistory(
    val days: ArrayList<EventDay>?,
    val highlight: String?
)
