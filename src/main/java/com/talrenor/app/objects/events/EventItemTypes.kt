/*
 * Payload kinds, named exactly like EventItem's nullable payload properties.
 */
package com.talrenor.app.objects.events

enum class EventItemTypes {
    tracker_training,
    community_post,
    planned_training,
    user_day_note,
    user_event,
    education_article,
    advertising,
    notification
}
