/*
 * Serializable record of eight nullable Boolean flags, one per filter name, compared field by
 * field through a hand-written equals.
 */
package com.talrenor.app.objects.community.v2

import java.io.Serializable

data class CommunityTrainingsFilterSettings (
    val started_at_from: Boolean?,
    val started_at_to: Boolean?,
    val types: Boolean?,
    val has_images: Boolean?,
    val has_track: Boolean?,
    val has_comments: Boolean?,
    val has_description: Boolean?,
    val has_likes: Boolean?,
) : Serializable {

    /**
     * True only when other is this type and all eight fields match; a null flag equals only null.
     */
    override fun equals(other: Any?): Boolean {
        (other as? CommunityTrainingsFilterSettings)?.let {
            if (started_at_from == it.started_at_from
                && started_at_to == it.started_at_to
                && types == it.types
                && has_images == it.has_images
                && has_track == it.has_track
                && has_comments == it.has_comments
                && has_description == it.has_description
                && has_likes == it.has_likes
            ) {
                return true
            }
        }
        // Reached when other is null, another type, or differs in any field.
        return false
    }
}
