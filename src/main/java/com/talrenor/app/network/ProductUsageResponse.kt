/*
 * Wraps a single nullable ProductUsage under the usage field.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.ProductUsage

data class ProductUsageResponse(
    val usage: ProductUsage?
)
