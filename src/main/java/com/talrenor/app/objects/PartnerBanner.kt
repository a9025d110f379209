/*
 * Holds partner banner content: title, text, logo, link and button, all nullable.
 */
package com.talrenor.app.objects

data class PartnerBanner(
    val title: String?,
    val text: String?,
    val logo: PartnerLogo?,
    val link: Link?,
    val button: PartnerButton?
)
