/*
 * Enum of event action keys; its only constant is eventUpdated.
 */
package com.talrenor.app.objects.events

enum class EventActivityActionKeys {
    eventUpdated
}
