/*
 * Nests OrderData under the field order, one level above the items.
 */
package com.talrenor.app.network

data class OrderRequestData (
    val order: OrderData
)
