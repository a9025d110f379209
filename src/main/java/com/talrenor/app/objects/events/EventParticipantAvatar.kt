/*
 * Serializable avatar reference: a nullable URL and a nullable type string.
 */
package com.talrenor.app.objects.events

import java.io.Serializable

data class EventParticipantAvatar(
    val url: String?,
    val type: String?
): Serializable
