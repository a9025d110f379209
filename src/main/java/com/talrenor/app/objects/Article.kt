/*
 * Serializable, all-nullable article value holding an id, title, thumbnail Image and Link.
 */
package com.talrenor.app.objects

import java.io.Serializable

data class Article(
    val article_id: Int?,
    val title: String?,
    val thumbnail: Image?,
    val link: Link?
) : Serializable
