/*
 * Pairs a non-null Reel with a non-null list of comments and implements Java Serializable.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.Comment
import com.talrenor.app.objects.Reel
import java.io.Serializable
import java.util.ArrayList

class ReelResponse(
        var reel: Reel,
        var last_comments: ArrayList<Comment>
): Serializable
