/*
 * Camel-case keys for added, updated and deleted user events, with the same pattern as the
 * day-note keys.
 */
package com.talrenor.app.objects.events

enum class UserEventActionKeys {
    eventAdded,
    eventUpdated,
    eventDeleted
}
