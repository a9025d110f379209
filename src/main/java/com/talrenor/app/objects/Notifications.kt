/*
 * Has the same shape as NotificationStatistics: one nullable community field, Serializable.
 */
package com.talrenor.app.objects

data class Notifications(
    val community: CommunityNotifications?
): java.io.Serializable
