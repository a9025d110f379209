package com.talrenor.app.network

import com.talrenor.app.objects.Comment
import com.talrenor.app.objects.CommunityPost

/**
 * Holds a Comment and a CommunityPost, either of which may be null.
 */
class PostCommentResponse (
    var comment: Comment?,
    var post: CommunityPost?
)
