/*
 * Carries a list of event items and its meta; either may be null.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.Meta
import com.talrenor.app.objects.events.EventItem
import java.util.ArrayList

class EventItemsResponse(
        var items: ArrayList<EventItem>?,
        var meta: Meta?)
