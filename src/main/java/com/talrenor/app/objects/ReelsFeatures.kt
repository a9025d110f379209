/*
 * Groups the banner and buttons Gson reads for reels; either is null when absent.
 */
package com.talrenor.app.objects

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ReelsFeatures(
    @SerializedName("banner")
    @Expose
    val banner: MotivationBanner?,

    @SerializedName("buttons")
    @Expose
    val buttons: ReelsButtons?
)
