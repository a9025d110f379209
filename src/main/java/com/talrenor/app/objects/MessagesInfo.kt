/*
 * Message counts: total and unread, both non-null Ints, compared by value.
 */
package com.talrenor.app.objects

data class MessagesInfo(val total:Int, val unread:Int)
