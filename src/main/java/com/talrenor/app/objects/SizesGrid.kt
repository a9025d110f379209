/*
 * Pairs men's and women's size tables; either one may be null.
 */
package com.talrenor.app.objects

data class SizesGrid (
    val men: Sizes?,
    val women: Sizes?
)
