/*
 * Immutable ad event: nullable type string, link and display style.
 */
package com.talrenor.app.objects.events

import com.talrenor.app.objects.Link

data class AdvertisingEvent(
    val type: String?,
    val link: Link?,
    val style: EventStyle?
)
