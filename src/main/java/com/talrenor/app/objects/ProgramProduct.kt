/*
 * Describes a program product's id, name, cover image and summary; Java-serializable.
 */
package com.talrenor.app.objects

import java.io.Serializable

data class ProgramProduct(
    val product_id: Int?,
    val name: String?,
    val cover_image: Image?,
    val summary: String?
) : Serializable
