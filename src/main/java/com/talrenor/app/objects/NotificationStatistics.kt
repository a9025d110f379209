/*
 * Wraps nullable community notification data and implements java.io.Serializable.
 */
package com.talrenor.app.objects

data class NotificationStatistics(
    val community: CommunityNotifications?
): java.io.Serializable
