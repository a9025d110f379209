/*
 * Holds one image file to share, with an optional width and height and a track-image flag.
 */
package com.talrenor.app.adapters.v3

import java.io.File

data class ImageForShare(
    var image: File,
    val width: Int?,
    val height: Int?,
    val isTrackImage: Boolean
)
