/*
 * Holds one Order under the field order, which itself is non-null.
 */
package com.talrenor.app.network

data class OrderResponse (
    val order: Order
)
