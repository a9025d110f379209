/*
 * Training attached to an event; the JSON key training_id fills trainingId.
 */
package com.talrenor.app.objects.events

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class EventTraining(
    val duration: Long?,
    @SerializedName("training_id")
    val trainingId: Int?
) : Serializable
