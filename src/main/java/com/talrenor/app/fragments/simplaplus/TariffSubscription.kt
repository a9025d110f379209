/*
 * Immutable value for one billing option shown as a subscription card.
 */
package com.talrenor.app.fragments.simplaplus

data class TariffSubscription(
    val type: String,
    val price: Double,
    val yearAmount: Double,
    val discount: Double
)
