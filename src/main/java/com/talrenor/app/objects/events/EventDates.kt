/*
 * Nullable from/to date strings, kept as raw text; Serializable for passing whole.
 */
package com.talrenor.app.objects.events

import java.io.Serializable

data class EventDates(
    val from: String?,
    val to: String?
): Serializable
