/*
 * Holds one feedback record with all fields nullable and timestamps as strings.
 */
package com.talrenor.app.objects

data class Feedback(
    val id: Int?,
    val userID: Int?,
    val name: String?,
    val email: String?,
    val text: String?,
    val createdAt: String?,
    val updatedAt: String?
)
