/*
 * Reward for an event, read by Gson; every field is nullable, so partial JSON still parses, and
 * reward_id fills rewardId.
 */
package com.talrenor.app.objects.events

import com.google.gson.annotations.SerializedName
import com.talrenor.app.objects.Image
import java.io.Serializable

data class EventReward(
    val description: String?,
    val image: Image?,
    val name: String?,
    val quantity: Int?,
    @SerializedName("reward_id")
    val rewardId: Int?,
    val users: List<EventParticipant>?,
    val users_count: Int?
) : Serializable
