/*
 * Serializable wrapper around one nullable string under the key tracker.
 */
package com.talrenor.app.objects.tracker

import java.io.Serializable

data class FieldsLayouts(
    val tracker: String?
): Serializable
