/*
 * Describes one payment with nullable fields; SerializedName maps the snake_case JSON keys
 * payment_id and payment_url onto camelCase properties, while amount, status and gateway match by
 * name.
 */
package com.talrenor.app.objects

import com.google.gson.annotations.SerializedName

data class Payment(
        @SerializedName("payment_id")
        val paymentId: Int?,
        val amount: Int?,
        val status: String?,
        val gateway: String?,
        @SerializedName("payment_url")
        val paymentUrl: String?
)
