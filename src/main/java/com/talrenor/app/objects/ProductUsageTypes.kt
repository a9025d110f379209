/*
 * Lists the two product usage kinds; valueOf needs these exact lowercase names.
 */
package com.talrenor.app.objects

enum class ProductUsageTypes {
    product_usage, product_v1
}
