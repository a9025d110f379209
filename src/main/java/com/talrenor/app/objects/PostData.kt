/*
 * Mutable post payload in which text is required and topic_id may be null.
 */
package com.talrenor.app.objects

data class PostData(
        var topic_id: Int?,
        var text: String
)
