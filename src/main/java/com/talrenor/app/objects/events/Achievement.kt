/*
 * Immutable holder for an achievement; every field is nullable.
 */
package com.talrenor.app.objects.events

import com.talrenor.app.objects.Image

data class Achievement(
    val achievement_id: Int?,
    val title: String?,
    val image: Image?,
    val relation: Relation?
)
