/*
 * Holds a list of Promo objects, which may be null, in the snake_case field promos_v1.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.Promo

data class CommunityPromosResponse (
    val promos_v1: ArrayList<Promo>?
)
