/*
 * Serializable image record with path, url, type, width, height and training_id, all nullable.
 */
package com.talrenor.app.objects

import java.io.Serializable

data class Image (
    val path: String?,
    val url: String?,
    val type: String?,
    val width: Int?,
    val height: Int?,
    val training_id: Int?
) : Serializable
