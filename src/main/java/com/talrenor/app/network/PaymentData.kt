/*
 * Gives a payment amount as a whole Int together with an agent string.
 */
package com.talrenor.app.network

data class PaymentData(
    val amount: Int,
    val agent: String,
)
