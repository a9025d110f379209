/*
 * Holds the mutable brands list that Gson reads from the JSON key brands.
 */
package com.talrenor.app.objects

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SelectedBrands (

    @SerializedName("brands")
    @Expose
    var brands: ArrayList<Brand>

)
