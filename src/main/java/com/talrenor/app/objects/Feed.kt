/*
 * Holds one feed record; every field is nullable and timestamps stay raw strings.
 */
package com.talrenor.app.objects

data class Feed(
    val id: Int?,
    val product_id: Int?,
    val public: Boolean?,
    val title: String?,
    val content: String?,
    val published_at: String?,
    val created_at: String?,
    val updated_at: String?
)
