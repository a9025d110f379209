/*
 * Style of an event, holding only a nullable background colour string.
 */
package com.talrenor.app.objects.events

data class EventStyle(
    val background_color: String?
)
