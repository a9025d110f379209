/*
 * Serializable pair of a video URL and its type string.
 */
package com.talrenor.app.objects

import java.io.Serializable

data class Video(
        val url: String?,
        val type: String?
) : Serializable
