/*
 * Immutable record of a followed entry's type, id, name and optional nested details, all nullable.
 */
package com.talrenor.app.objects

data class Following(
    val type: String?,
    val id: Int?,
    val name: String?,
    val avatar: Image?,
    val active_program: ActiveProgram?,
    val personal: Personal?,
)
