/*
 * A serializable day-note record where text is the only property that can change.
 */
package com.talrenor.app.objects.events

import java.io.Serializable

data class UserDayNote(
    val note_id: Int?,
    val date: String?,
    val title: String?,
    var text: String?,
    val notify: Boolean?
) : Serializable
