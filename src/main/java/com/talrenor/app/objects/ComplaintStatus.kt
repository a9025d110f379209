/*
 * Declares received as the only complaint status value.
 */
package com.talrenor.app.objects

enum class ComplaintStatus {
    received
}
