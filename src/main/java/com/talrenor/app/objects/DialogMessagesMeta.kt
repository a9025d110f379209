/*
 * Groups a Cursor, a DialogMessagesPage and a path string, all three non-null.
 */
package com.talrenor.app.objects

data class DialogMessagesMeta(
    val cursor: Cursor,
    val page: DialogMessagesPage,
    val path: String
)
