/*
 * Id, Code and Name triple that Gson maps from JSON keys of the same names; because it implements
 * Serializable, any added field must be serializable too.
 */
package com.talrenor.app.objects

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RacesFilterValue(

    @SerializedName("Id")
    @Expose
    val Id: String?,

    @SerializedName("Code")
    @Expose
    val Code: String?,

    @SerializedName("Name")
    @Expose
    val Name: String?

): Serializable
