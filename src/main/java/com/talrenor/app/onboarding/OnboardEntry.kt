/*
 * Serializable data for one onboarding page, in which every field except id may be null.
 */
package com.talrenor.app.onboarding

import com.talrenor.app.objects.Image
import java.io.Serializable

data class OnboardEntry(
    val id: Int,
    val name: String?,
    val title: String?,
    val text: String?,
    val image: Image?
) : Serializable
