/*
 * Nests PaymentData under the field payment, one level above amount and agent.
 */
package com.talrenor.app.network

data class PaymentRequest(
    val payment: PaymentData
)
