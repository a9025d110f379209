/*
 * Carries a list of notification items, its meta and notification statistics; each of the three
 * may be null.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.Meta
import com.talrenor.app.objects.NotificationItem
import com.talrenor.app.objects.NotificationStatistics
import java.util.ArrayList

class NotificationsResponse (
        var notifications: ArrayList<NotificationItem>?,
        var meta: Meta?,
        var statistics: NotificationStatistics?
        )
