/*
 * Previous and next cursor strings, both nullable; Serializable allows Java object serialization.
 */
package com.talrenor.app.objects

import java.io.Serializable

data class Cursor(
    val prev:String?,
    val next:String?
) : Serializable {
}
