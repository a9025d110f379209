/*
 * Holds a nullable title and nullable body text for one banner.
 */
package com.talrenor.app.objects

data class MotivationBanner(
    val title: String?,
    val text: String?
)
