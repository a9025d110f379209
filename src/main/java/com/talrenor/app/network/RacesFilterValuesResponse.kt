/*
 * Holds three nullable filter value lists named d, s and c, plus nullable minimum and maximum
 * bounds for distance and price.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.RacesFilterValue
import java.util.ArrayList

class RacesFilterValuesResponse(
        var d: ArrayList<RacesFilterValue>?,
        var s: ArrayList<RacesFilterValue>?,
        var c: ArrayList<RacesFilterValue>?,

        var MinDistance: Int?,
        var MaxDistance: Int?,
        var MinPrice: Double?,
        var MaxPrice: Double?
)
