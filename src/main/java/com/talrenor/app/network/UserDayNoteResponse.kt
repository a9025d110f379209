/*
 * Wraps a UserDayNote that may be null when absent.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.events.UserDayNote

class UserDayNoteResponse(var note: UserDayNote?)
