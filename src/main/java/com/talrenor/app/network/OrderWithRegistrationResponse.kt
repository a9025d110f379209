/*
 * Holds the Order with a User and an api_token key mapped to apiToken; both of these may be null.
 */
package com.talrenor.app.network

import com.google.gson.annotations.SerializedName
import com.talrenor.app.objects.User

data class OrderWithRegistrationResponse (
    val order: Order,
    val user: User?,
    @SerializedName("api_token")
    val apiToken: String?,
)
