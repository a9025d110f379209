/*
 * Serializable icon settings for an event; Gson reads the two nullable flags from snake_case JSON
 * keys.
 */
package com.talrenor.app.objects.events

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class EventIcons(
    @SerializedName("is_rewards_enabled")
    val isRewardsEnabled: Boolean?,
    @SerializedName("is_winners_enabled")
    val isWinnersEnabled: Boolean?,
    val type: EventIconType?
) : Serializable
