/*
 * Mutable record of one YouTube video's id, URL, date, title and thumbnails.
 */
package com.talrenor.app.objects

data class YouTubeVideo(
    var videoId: String?,
    var url: String?,
    var publishedAt: String?,
    var title: String?,
    var thumbnails: YouTubeVideoThumbnails?
)
