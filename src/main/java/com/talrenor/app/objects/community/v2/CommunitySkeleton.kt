/*
 * Serializable section entry with a type, a mutable position and a size. Its title comes from the
 * same type-to-string mapping that the section chips use.
 */
package com.talrenor.app.objects.community.v2

import android.content.Context
import com.talrenor.app.R
import java.io.Serializable

data class CommunitySkeleton(
    val type: String?,
    var position: Int,
    val size: Int,
) : Serializable {

    /**
     * Returns null for null, unmatched, events or promo_v1 types; keep this in step with
     * CommunitySectionChip.getTitle.
     */
    fun getTitle(context: Context): String? {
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
}
