/*
 * Holds a button's label and target URL, both nullable and with no defaults.
 */
package com.talrenor.app.objects

data class PartnerButton(
        val text: String?,
        val url: String?
)
