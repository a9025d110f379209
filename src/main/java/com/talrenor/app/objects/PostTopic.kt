/*
 * Immutable topic pair of a nullable id and title, compared by value.
 */
package com.talrenor.app.objects

data class PostTopic(
        val topic_id: Int?,
        val title: String?
)
