/*
 * Serializable complaint record with an id, a typed status, the target entity and text.
 */
package com.talrenor.app.objects

import java.io.Serializable

data class Complaint (
    var complaint_id: Int?,
    var status: ComplaintStatus?,
    var entity: Entity?,
    var text: String?
) : Serializable
