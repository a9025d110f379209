/*
 * Serializable holder for an optional count of unread community notifications.
 */
package com.talrenor.app.objects

import java.io.Serializable

data class CommunityNotifications (
    var unread: Int?
) : Serializable
