/*
 * Lists the items of one order; OrderRequestData and OrderWithRegistrationData both nest it.
 */
package com.talrenor.app.network

data class OrderData (
    val items: List<OrderItem>
)
