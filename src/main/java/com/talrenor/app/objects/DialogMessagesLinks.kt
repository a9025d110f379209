/*
 * Four nullable link strings for moving through dialog messages: first, last, next and previous.
 */
package com.talrenor.app.objects

data class DialogMessagesLinks(
    val first: String?,
    val last: String?,
    val next: String?,
    val prev: String?
)
