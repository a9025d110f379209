/*
 * Wraps a UserEvent that may be null when absent.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.events.UserEvent

class UserEventResponse(var event: UserEvent?)
