/*
 * Wraps a nullable list of ProductUsage entries under the usages field.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.ProductUsage
import java.util.ArrayList

data class ProductUsagesResponse(
    val usages: ArrayList<ProductUsage>?
)
