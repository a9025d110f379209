/*
 * Event summary holding one non-null count named today.
 */
package com.talrenor.app.objects.events

data class EventsInfo(
    val today: Int
)
