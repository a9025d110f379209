/*
 * Pairs one ordered product with its price, given as a whole Int.
 */
package com.talrenor.app.network

data class OrderItem (
    val price: Int,
    val product: OrderProduct
)
