/*
 * Carries a comment list, its meta and a reel; any of the three may be null.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.Comment
import com.talrenor.app.objects.Meta
import com.talrenor.app.objects.Reel
import java.util.ArrayList

class GetCommentsResponse(
        var comments: ArrayList<Comment>?,
        var meta: Meta?,
        var reel: Reel?
        )
