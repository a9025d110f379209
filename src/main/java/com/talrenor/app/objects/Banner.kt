/*
 * Serializable banner with a date range, an image, a url and an optional mutable promo.
 */
package com.talrenor.app.objects

import java.io.Serializable

data class Banner(
    val date_start: String,
    val date_end: String,
    val image: String,
    val url: String,
    var promo: String?
) : Serializable
