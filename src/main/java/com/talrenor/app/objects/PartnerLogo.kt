/*
 * Wraps a single nullable logo URL as an immutable value object.
 */
package com.talrenor.app.objects

data class PartnerLogo(
        val url: String?
)
