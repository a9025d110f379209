/*
 * Gson-serializable user profile in which every field is nullable; the active_program and user_id
 * JSON keys map onto camelCase properties, and gender is typed Any.
 */
package com.talrenor.app.objects.results

import com.google.gson.annotations.SerializedName
import com.talrenor.app.objects.Name
import com.talrenor.app.objects.events.EventParticipantAvatar
import java.io.Serializable

data class ResultsUser(
    @SerializedName("active_program")
    val activeProgram: ActiveProgram?,
    val avatar: EventParticipantAvatar?,
    val email: String?,
    val gender: Any?,
    val name: Name?,
    val phone: String?,
    val timezone: String?,
    @SerializedName("user_id")
    val userId: Int?
): Serializable
