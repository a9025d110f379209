/*
 * Carries the order items and UserRegisterInOrderData together, so an order and a user
 * registration share one body.
 */
package com.talrenor.app.network

data class OrderWithRegistrationData (
    val order: OrderData,
    val user: UserRegisterInOrderData,
)
