/*
 * Serializable paging metadata with page, date and cursor parts; date and cursor can be
 * reassigned.
 */
package com.talrenor.app.objects

import java.io.Serializable

data class Meta (
    val page: Page?,
    var date: DatePage?,
    var cursor: Cursor?) : Serializable
