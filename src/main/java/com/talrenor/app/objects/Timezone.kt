/*
 * A serializable time zone record whose fields, including the seconds offset, are all nullable
 * strings.
 */
package com.talrenor.app.objects

import java.io.Serializable

data class Timezone(
    val public_name: String?,
    val offset: String?,
    val name: String?,
    val timezone_seconds_offset: String?
) : Serializable
