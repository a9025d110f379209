/*
 * Holds paging metadata: page number, size, entries and total, each nullable.
 */
package com.talrenor.app.objects

data class Page(
    val number: Int?,
    val size: Int?,
    val entries: Int?,
    val total: Int?
): java.io.Serializable
