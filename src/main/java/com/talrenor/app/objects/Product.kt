/*
 * Holds one product record; every field is nullable, so any may be absent.
 */
package com.talrenor.app.objects

data class Product(
    val id: Int?,
    val type: String?,
    val program_id: Int?,
    val title: String?,
    val description: String?,
    val started_at: String?,
    val cover_image: String?,
    val label: Label?,
    val link: Link?,
    val recommended: Boolean?,
    val promocode: PromoCode?
)
