/*
 * Pairs a list of Image photos with a Meta in a read-only data class, and both may be null.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.Image
import com.talrenor.app.objects.Meta

data class CommunityPhotosResponse (
    val photos: ArrayList<Image>?,
    val meta: Meta?
)
