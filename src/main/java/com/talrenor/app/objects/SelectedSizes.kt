/*
 * Holds a chosen brand and size unit read from JSON; both may be null.
 */
package com.talrenor.app.objects

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SelectedSizes (

    @SerializedName("brand")
    @Expose
    var brand: Brand?,

    @SerializedName("unit")
    @Expose
    var unit: SneakersSizeUnits?

)
