/*
 * Lowercase content kinds; tracker_training and community_post match ContentItem property names.
 */
package com.talrenor.app.objects

enum class ContentItemTypes {
    tracker_training,
    community_post,
    planned_training,
    user_day_note,
    education_article
}
