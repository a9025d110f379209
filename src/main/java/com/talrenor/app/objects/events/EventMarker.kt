/*
 * Marker with a plain-string type, not an enum, and a quantity.
 */
package com.talrenor.app.objects.events

data class EventMarker(
    val type: String,
    val quantity: Int
)
