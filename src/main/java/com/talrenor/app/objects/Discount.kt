/*
 * Pairs an optional discount kind with an optional integer amount.
 */
package com.talrenor.app.objects

data class Discount(
    val type: DiscountType?,
    val value: Int?
)
