/*
 * Kinds of notification; the lowercase constant names make name() return text or image.
 */
package com.talrenor.app.objects.events

enum class NotificationEventTypes {
    text,
    image
}
