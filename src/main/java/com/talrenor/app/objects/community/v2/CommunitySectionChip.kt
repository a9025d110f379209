/*
 * Describes one community section chip and maps its raw type string to a localized title and a
 * drawable icon. Both lookups compare type with CommunityItemTypes constant names using string
 * equality, so the value must match the enum name exactly, case included.
 */
package com.talrenor.app.objects.community.v2

import android.content.Context
import com.talrenor.app.R
import java.io.Serializable

data class CommunitySectionChip(
    val type: String?,
    val title: String?,
    val image: String?,
    val position: Int?,
) : Serializable {
    /**
     * Returns null for a null or unmatched type, and also for events and promo_v1, which get no
     * title here.
     */
    fun getTitle(context: Context) : String?  {
        return when (this.type) {
            CommunityItemTypes.followers_feed.name -> context.getString(R.string.followers)
            CommunityItemTypes.profiles.name -> context.getString(R.string.participants)
            CommunityItemTypes.photos.name -> context.getString(R.string.title_photo)
            CommunityItemTypes.reels.name -> context.getString(R.string.reels)
            CommunityItemTypes.community_posts.name -> context.getString(R.string.posts_title)
            CommunityItemTypes.tracker_trainings.name -> context.getString(R.string.trainings)
            CommunityItemTypes.online_races.name -> context.getString(R.string.title_challenges)
            else -> null
        }
    }

    /**
     * Returns a drawable resource id; as in getTitle, events, promo_v1 and unmatched types yield
     * null.
     */
    fun getIcon() : Int? {
        return when (this.type) {
            CommunityItemTypes.followers_feed.name -> R.drawable.ic_person
            CommunityItemTypes.profiles.name -> R.drawable.ic_cup
            CommunityItemTypes.photos.name -> R.drawable.ic_photo_camera
            CommunityItemTypes.reels.name -> R.drawable.ic_play
            CommunityItemTypes.community_posts.name -> R.drawable.ic_edit_note
            CommunityItemTypes.tracker_trainings.name -> R.drawable.ic_men_run
            CommunityItemTypes.online_races.name -> R.drawable.ic_goal
            else -> null
        }
    }
}
