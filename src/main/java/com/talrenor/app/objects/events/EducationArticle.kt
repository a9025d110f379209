/*
 * Education article record that implements java.io.Serializable; every field is nullable.
 */
package com.talrenor.app.objects.events

import com.talrenor.app.objects.Personal
import com.talrenor.app.objects.ProgramProduct
import java.io.Serializable

/**
 * Only bookmark_id and personal can be reassigned; the other fields are fixed at construction.
 */
data class EducationArticle(
    val article_id: Int?,
    var bookmark_id: Int?,
    val date: String?,
    val title: String?,
    val text: String?,
    var personal: Personal?,
    val product: ProgramProduct?
) : Serializable {}
