/*
 * Names the notification kinds; apart from simple, each constant matches a payload field name in
 * NotificationItem.
 */
package com.talrenor.app.objects

enum class NotificationItemTypes {
    simple,
    tracker_training,
    tracker_training_comment,
    community_post,
    community_post_comment,
}
