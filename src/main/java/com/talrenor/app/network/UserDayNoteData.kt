/*
 * Wraps one non-null UserDayNote under the field name note.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.events.UserDayNote

class UserDayNoteData(var note: UserDayNote)
