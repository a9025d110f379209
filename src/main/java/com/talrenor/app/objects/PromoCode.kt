/*
 * Pairs a promo code string with its discount; either may be null.
 */
package com.talrenor.app.objects

data class PromoCode(
    val code: String?,
    val discount: Discount?
)
