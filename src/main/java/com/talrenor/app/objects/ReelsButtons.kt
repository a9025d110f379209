/*
 * Holds the ReelsButton that Gson reads from the JSON key create.
 */
package com.talrenor.app.objects

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ReelsButtons(
    @SerializedName("create")
    @Expose
    val create: ReelsButton
)
