/*
 * Holds one event activity as Gson builds it from JSON, with SerializedName mapping snake_case
 * keys to the properties. Every property is nullable, so a missing key leaves null instead of
 * failing. Serializable lets the whole object travel in an Intent or Bundle. Its one method turns
 * the share link and title into a plain-text share chooser.
 */
package com.talrenor.app.objects.events

import android.content.Context
import android.content.Intent
import com.google.gson.annotations.SerializedName
import com.talrenor.app.objects.Image
import com.talrenor.app.objects.Share
import java.io.Serializable
import java.util.ArrayList

data class EventActivity (
    @SerializedName("activity_id")
    val activityId: Int?,
    @SerializedName("date_from")
    val dateFrom: String?,
    @SerializedName("date_to")
    val dateTo: String?,
    val description: String?,
    @SerializedName("expires_at")
    val expiresAt: String?,
    val images: List<Image>?,
    @SerializedName("is_participant")
    val isParticipant: Boolean?,
    @SerializedName("registration_date_from")
    val registrationDateFrom: String?,
    @SerializedName("registration_date_to")
    val registrationDateTo: String?,
    val title: String?,
    @SerializedName("users_count")
    val usersCount: Int?,
    val avatar: Image?,
    val conditions: String?,
    @SerializedName("description_full")
    val descriptionFull: String?,
    val icons: EventIcons?,
    val information: EventInformation?,
    @SerializedName("random_participants")
    val randomParticipants: List<EventParticipant>?,
    @SerializedName("registration_expires_in_string")
    val registrationExpiresIn: String?,
    @SerializedName("reward_description")
    val rewardDescription: String?,
    @SerializedName("reward_full")
    val rewardFull: String?,
    val rewards: List<EventReward>?,
    val types: List<EventIconType>?,
    val winners: List<EventParticipant>?,
    @SerializedName("is_donated")
    val isDonated: Boolean?,
    val share: Share? = null,
    val photos: ArrayList<Image>? = null
): Serializable {

    /**
     * Sends the share link as plain text through the system chooser, with the title as subject.
     */
    fun shareActivity(context: Context?){
        // Returns without doing anything when share or its web_url is null.
        val txt = share?.web_url ?: return
        val title = title ?: ""
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, title)
        sharingIntent.putExtra(Intent.EXTRA_TEXT, txt)
        // A null context silently skips launching; the chooser makes the user pick a target app.
        context?.startActivity(Intent.createChooser(sharingIntent, this.title))
    }
}
