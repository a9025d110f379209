/*
 * Names the two discount kinds; name() returns the lowercase constants exactly.
 */
package com.talrenor.app.objects

enum class DiscountType {
    fixed_amount,
    percent
}
