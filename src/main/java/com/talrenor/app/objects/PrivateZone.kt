/*
 * Mutable zone record holding a nullable id and a nullable integer radius.
 */
package com.talrenor.app.objects

data class PrivateZone(
        var zone_id: Int?,
        var radius: Int?
)
