/*
 * Carries two lists of different types, posts and items, and either may be null; meta is the only
 * var, so it can be replaced after construction.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.CommunityPost
import com.talrenor.app.objects.ContentItem
import com.talrenor.app.objects.Meta

data class CommunityPostsResponse (
    val posts: ArrayList<CommunityPost>?,
    val items: ArrayList<ContentItem>?,
    var meta: Meta?
)
