/*
 * Carries a list of event days and its meta; either may be null.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.Meta
import com.talrenor.app.objects.events.EventDay
import java.util.ArrayList

class EventsDaysResponse(
        var days: ArrayList<EventDay>?,
        var meta: Meta?)
