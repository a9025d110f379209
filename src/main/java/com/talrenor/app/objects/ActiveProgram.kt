/*
 * Serializable value holding a program's nullable title, Image and Personal.
 */
package com.talrenor.app.objects

import java.io.Serializable

data class ActiveProgram(
    val title: String?,
    val image: Image?,
    val personal: Personal?
) : Serializable
