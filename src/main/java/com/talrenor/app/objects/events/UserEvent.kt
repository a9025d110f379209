/*
 * A serializable user event record holding a Notify value, where text is the only property that
 * can change.
 */
package com.talrenor.app.objects.events

import java.io.Serializable

data class UserEvent(
    val event_id: Int?,
    val date: String?,
    val title: String?,
    var text: String?,
    val notify: Notify?
) : Serializable
