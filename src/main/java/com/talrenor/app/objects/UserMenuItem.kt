/*
 * Serializable menu entry holding a link, URL and optional badge count.
 */
package com.talrenor.app.objects

import java.io.Serializable

data class UserMenuItem(
        val url: String?,
        val badge: Boolean?,
        val badge_count: Int?,
        val link: Link?,
) : Serializable
