/*
 * Four nullable page strings: next, previous, first and last.
 */
package com.talrenor.app.objects

data class DatePage(
    val next: String?,
    val prev: String?,
    val first: String?,
    val last: String?
)
