/*
 * Brand identified by a code and a name, with an optional SizesGrid. Unlike its neighbours, it is
 * not Serializable.
 */
package com.talrenor.app.objects

data class Brand(
    val code: String,
    val name: String,
    val sizes: SizesGrid?
)
