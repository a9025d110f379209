/*
 * Mutable bookmark record; every field is a nullable var.
 */
package com.talrenor.app.objects.events

data class Bookmark(
    var bookmark_id : Int?,
    var id: Int?,
    var date: String?,
    var title: String?,
    var type: String?

)
