/*
 * Serializable link record with type, title, text, description, url and preview, all nullable.
 */
package com.talrenor.app.objects

import java.io.Serializable

data class Link(
    val type: String?,
    val title: String?,
    val text: String?,
    val description: String?,
    val url: String?,
    val preview: String?) : Serializable
