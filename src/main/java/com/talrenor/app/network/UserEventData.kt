/*
 * Wraps one non-null UserEvent under the field name event.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.events.UserEvent

class UserEventData(var event: UserEvent)
