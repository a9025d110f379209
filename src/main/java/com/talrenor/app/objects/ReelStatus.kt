/*
 * Gson matches JSON strings exactly against these lowercase constant names.
 */
package com.talrenor.app.objects

enum class ReelStatus {
    uploaded, published
}
