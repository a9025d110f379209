/*
 * Lists five complaint type names covering users, posts, trainings and comments.
 */
package com.talrenor.app.objects

enum class ComplaintType {
    user, community_post, community_post_comment, tracker_training, tracker_training_comment
}
