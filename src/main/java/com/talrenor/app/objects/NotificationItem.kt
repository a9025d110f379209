/*
 * Holds one notification's data with every field nullable, including optional training, post and
 * comment payloads; implements java.io.Serializable.
 */
package com.talrenor.app.objects

data class NotificationItem(
    val uuid: String?,
    val type: String?,
    val quote: String?,
    val title: String?,
    val text: String?,
    val image: Image?,
    val author: Author?,
    val created_at: String?,
    val is_read: Boolean?,
    val tracker_training: TrackerTraining?,
    val tracker_training_comment: Comment?,
    val community_post: CommunityPost?,
    val community_post_comment: Comment?
): java.io.Serializable
