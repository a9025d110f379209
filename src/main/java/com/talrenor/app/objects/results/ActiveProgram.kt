/*
 * Serializable value holding an image, personal data and a title, all nullable.
 */
package com.talrenor.app.objects.results

import com.talrenor.app.objects.Image
import com.talrenor.app.objects.Personal
import java.io.Serializable

data class ActiveProgram(
    val image: Image?,
    val personal: Personal?,
    val title: String?
): Serializable
