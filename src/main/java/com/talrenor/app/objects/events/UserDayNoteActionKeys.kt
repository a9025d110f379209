/*
 * Three camel-case keys for adding, updating and deleting day notes.
 */
package com.talrenor.app.objects.events

enum class UserDayNoteActionKeys {
    noteAdded,
    noteUpdated,
    noteDeleted
}
