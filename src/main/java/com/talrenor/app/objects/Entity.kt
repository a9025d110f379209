/*
 * Serializable mutable pair of complaint type and id; mutating either changes hashCode.
 */
package com.talrenor.app.objects

import java.io.Serializable

data class Entity(
    var type: ComplaintType,
    var id: Int
) : Serializable
