/*
 * Serializable first and last name; either part may be null.
 */
package com.talrenor.app.objects

import java.io.Serializable

data class Name(
    val first: String?,
    val last: String?
) : Serializable
