/*
 * Pairs an optional title with an optional program product as a serializable value.
 */
package com.talrenor.app.objects.tracker

import com.talrenor.app.objects.ProgramProduct
import java.io.Serializable

data class TrainingProduct(
    val title: String?,
    val product: ProgramProduct?
): Serializable
