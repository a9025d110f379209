/*
 * Two promo kinds; valueOf lookups need these exact lowercase names.
 */
package com.talrenor.app.objects

enum class PromoType {
    image, text
}
