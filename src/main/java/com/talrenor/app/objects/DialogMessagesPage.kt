/*
 * Bundles two integers, entries and size, as one immutable value.
 */
package com.talrenor.app.objects

data class DialogMessagesPage(
    val entries: Int,
    val size: Int
)
