/*
 * Wraps the optional thumbnail image Gson reads for one reels button.
 */
package com.talrenor.app.objects

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ReelsButton(
    @SerializedName("thumbnail")
    @Expose
    val thumbnail: Image?
)
