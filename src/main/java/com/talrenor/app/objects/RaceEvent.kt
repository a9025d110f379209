/*
 * Event record that Gson fills from capitalised JSON keys; every field is nullable, and dates and
 * links stay raw strings.
 */
package com.talrenor.app.objects

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RaceEvent(

    @SerializedName("Code")
    @Expose
    val Code: String?,

    @SerializedName("Title")
    @Expose
    val Title: String?,

    @SerializedName("BeginDate")
    @Expose
    val BeginDate: String?,

    @SerializedName("EndDate")
    @Expose
    val EndDate: String?,

    @SerializedName("Place")
    @Expose
    val Place: String?,

    @SerializedName("EventLink")
    @Expose
    val EventLink: String?,

    @SerializedName("Logo")
    @Expose
    val Logo: String?,

    @SerializedName("Affichables")
    @Expose
    val Races: ArrayList<Race>?

)
