/*
 * Holds one Payment under the field payment, which may be null.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.Payment

data class PaymentResponse(
    val payment: Payment?
)
