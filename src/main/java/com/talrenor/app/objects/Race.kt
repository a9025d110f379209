/*
 * One race as Gson reads it from the JSON keys Title, DisciplineCode and Distance; every field may
 * be null.
 */
package com.talrenor.app.objects

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Race(

    @SerializedName("Title")
    @Expose
    val Title: String?,

    @SerializedName("DisciplineCode")
    @Expose
    val DisciplineCode: String?,

    @SerializedName("Distance")
    @Expose
    val Distance: Int?
)
