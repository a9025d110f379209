/*
 * Carries a nullable list of authors with nullable meta.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.Author
import com.talrenor.app.objects.Meta
import java.util.ArrayList

class LikesResponse(
        var authors: ArrayList<Author>?,
        var meta: Meta?
)
