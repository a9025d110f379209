/*
 * Pairs a usage id and type with a program product and link; Java-serializable.
 */
package com.talrenor.app.objects

import java.io.Serializable

data class ProductUsage(
    val usage_id: Int?,
    val type: String?, //product_usage, product_v1
    val product: ProgramProduct?,
    val link: Link?
) : Serializable
