package com.talrenor.app.stories.models

import java.io.Serializable

/**
 *
 * [Snap]
 * A single story snap.
 *
 * */
data class Snap(
    // ID of snap.
    val id: Int,
    // MIME type of image/video.
    val mime_type: MimeType,
    // Updated at.
    val updated_at: String,
    // URL of image/video.
    val url: String?,
    // The duration of the video assets.
    val duration: Long?
) : Serializable
