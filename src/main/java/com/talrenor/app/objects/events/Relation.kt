/*
 * An immutable serializable record that links an id and a type string to an optional
 * EventActivity.
 */
package com.talrenor.app.objects.events

import java.io.Serializable

data class Relation(
        val id: Int?,
        val type: String?,
        val online_race: EventActivity?
) : Serializable
