/*
 * Models one reel as Gson reads it and adapts it to the stories types: getPublishedAt turns
 * published_at into a Date, and getStory wraps the video and thumbnail into a one-snap Story that
 * holds this reel.
 */
package com.talrenor.app.objects

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.talrenor.app.common.Formatter
import com.talrenor.app.stories.models.MimeType
import com.talrenor.app.stories.models.Snap
import com.talrenor.app.stories.models.Story
import java.io.Serializable
import java.util.Date

class Reel : Serializable {

    /**
     * Reel has a no-argument constructor, so these initial values, -1 and uploaded, stay when the
     * JSON lacks id or status.
     */
    @SerializedName("id")
    @Expose
    val reel_id: Int = -1

    @SerializedName("status")
    @Expose
    val status: ReelStatus = ReelStatus.uploaded

    @SerializedName("published_at")
    @Expose
    var published_at: String? = null
        private set

    @SerializedName("video")
    @Expose
    var video: Video? = null
        private set

    @SerializedName("author")
    @Expose
    var author: Author? = null
        private set

    @SerializedName("thumbnail")
    @Expose
    var thumbnail: Image? = null
        private set

    @SerializedName("statistics")
    @Expose
    var statistics: Statistics? = null
        private set

    @SerializedName("personal")
    @Expose
    var personal: Personal? = null
        private set

    @SerializedName("last_comments")
    @Expose
    var last_comments: ArrayList<Comment>? = null

    /**
     * Returns null when published_at is absent; otherwise it parses with
     * Formatter.dateTimeSecFormat.
     */
    fun getPublishedAt(): Date? {
        return this.published_at?.let {
            Formatter.dateTimeSecFormat.parse(it)
        }
    }

    fun getStory(): Story {
        val snap = Snap(reel_id, MimeType.video, "", video?.url, null)
        // viewed falls back to false when personal or its viewed flag is null, and each call
        // builds new Snap and Story objects.
        return Story(reel_id, null, null, "", thumbnail?.url, null, null, personal?.viewed ?: false, 1, arrayListOf(snap), this)
    }
}
