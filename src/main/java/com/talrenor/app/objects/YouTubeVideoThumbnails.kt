/*
 * Groups the default, medium and high thumbnail images of one video.
 */
package com.talrenor.app.objects

data class YouTubeVideoThumbnails (
    var default: Image?,
    var medium: Image?,
    var high: Image?
)
