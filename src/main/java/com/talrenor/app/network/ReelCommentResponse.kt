/*
 * Returns a nullable Comment together with a nullable Reel in one object.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.Comment
import com.talrenor.app.objects.Reel

class ReelCommentResponse(
        var comment: Comment?,
        var reel: Reel?
)
