/*
 * Names an ordered product by id and type, and implements java.io.Serializable.
 */
package com.talrenor.app.network

import java.io.Serializable

data class OrderProduct(
    val id: Int,
    val type: String,
): Serializable
