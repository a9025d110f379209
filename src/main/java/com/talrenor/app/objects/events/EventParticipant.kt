/*
 * Serializable participant record whose best_training and user_id JSON keys map to camelCase
 * properties through Gson's SerializedName. mapToFollowing turns it into a Following that carries
 * only the user id, first name and avatar.
 */
package com.talrenor.app.objects.events

import com.google.gson.annotations.SerializedName
import com.talrenor.app.objects.Following
import com.talrenor.app.objects.Image
import com.talrenor.app.objects.Name
import java.io.Serializable

data class EventParticipant(
    val avatar: EventParticipantAvatar?,
    @SerializedName("best_training")
    val bestTraining: EventTraining?,
    val gender: Any?,
    val name: Name?,
    @SerializedName("user_id")
    val userId: Int?,
    val place: Int?,
    val position: Int?
): Serializable {
    /**
     * Every other Following and Image argument is null. A missing avatar still produces an Image,
     * just with a null URL.
     */
    fun mapToFollowing(): Following {
        return Following(
            null,
            this.userId,
            this.name?.first,
            Image(
                null,
                this.avatar?.url,
                null,
                null,
                null,
                null
            ),
            null,
            null
        )
    }
}
