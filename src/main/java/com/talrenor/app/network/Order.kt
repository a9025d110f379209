/*
 * Holds an order as read by Gson, with the order_id key mapped to orderId; every field except
 * items may be null.
 */
package com.talrenor.app.network

import com.google.gson.annotations.SerializedName

data class Order (
    val due: Int?,
    val items: List<Item>,
    @SerializedName("order_id")
    val orderId: Int?,
    val paid: Int?,
    val promocode: String?,
    val status: String?,
    val total: Int?
)
