/*
 * Holds one product with its price, discount, quantity and subtotal, all nullable; the JSON key
 * tariff_id maps to tariffId.
 */
package com.talrenor.app.network

import com.google.gson.annotations.SerializedName

data class Item(
        val discount: Int?,
        val price: Int?,
        val product: OrderProduct?,
        val quantity: Int?,
        val subtotal: Int?,
        @SerializedName("tariff_id") val tariffId: Int?
)
