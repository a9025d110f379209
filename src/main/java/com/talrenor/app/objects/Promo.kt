/*
 * Describes an image or text promo; only tapped can be changed after construction.
 */
package com.talrenor.app.objects

data class Promo(
    val id: Int?,
    val type: PromoType?,
    val image: String?,
    val text: String?,
    val link: Link?,
    var tapped: Boolean?,
    val width: Int?,
    val height: Int?
)
