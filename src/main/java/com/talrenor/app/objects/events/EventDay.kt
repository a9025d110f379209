/*
 * One day's items, markers and highlight; only items can be reassigned.
 */
package com.talrenor.app.objects.events

import java.util.ArrayList

data class EventDay (
    val date: String?,
    var items: ArrayList<EventItem>?,
    val markers: ArrayList<EventMarker>?,
    val highlight: String?
)
